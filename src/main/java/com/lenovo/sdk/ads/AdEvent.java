package com.lenovo.sdk.ads;

import android.content.Context;

import com.lenovo.sdk.open.LXDownloadConfirmCallback;

import java.util.List;

/**
 * One internal ad event: its type and whatever the type carries.
 */
public class AdEvent {
    public int type;
    public int code;
    public SdkError error;
    /**
     * The loaded ads: SdkAdController for the SDK's own ads, AdView for a native or express source.
     */
    @SuppressWarnings("rawtypes")
    public List ads;
    public AdItem item;
    public AdHolder holder;
    public int ecpm;
    public int value;
    public String extra;
    public String data;
    public long tick;
    public int duration;
    public int visibility;
    public Context context;
    public LXDownloadConfirmCallback callback;

    public AdEvent setType(int type) {
        this.type = type;
        return this;
    }

    public AdEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public AdEvent setError(SdkError error) {
        this.error = error;
        return this;
    }

    @SuppressWarnings("rawtypes")
    public AdEvent setAds(List ads) {
        this.ads = ads;
        return this;
    }

    public AdEvent setAdItem(AdItem item) {
        this.item = item;
        return this;
    }

    public AdEvent setAdHolder(AdHolder holder) {
        this.holder = holder;
        return this;
    }

    public AdEvent setEcpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public AdEvent setValue(int value) {
        this.value = value;
        return this;
    }

    public AdEvent setData(String data) {
        this.data = data;
        return this;
    }

    public AdEvent setTick(long tick) {
        this.tick = tick;
        return this;
    }

    public AdEvent setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public AdEvent setContext(Context context) {
        this.context = context;
        return this;
    }

    public AdEvent setCallback(LXDownloadConfirmCallback callback) {
        this.callback = callback;
        return this;
    }
}

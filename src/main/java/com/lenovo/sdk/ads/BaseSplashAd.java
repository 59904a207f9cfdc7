package com.lenovo.sdk.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A splash ad shown in the app's container. exposed tells whether it should show as soon as it is
 * ready (resume) or wait (pause); state is 9 once ready, 8 once failed.
 */
public abstract class BaseSplashAd implements SplashController {
    public Activity activity;
    public AdItem adData;
    public ViewGroup container;
    public View view;
    public boolean exposed;
    public AdListener2 listener;
    public int state;

    public BaseSplashAd(Activity activity, AdItem adData, ViewGroup container, View view, boolean exposed, AdListener2 listener) {
        this.activity = activity;
        this.adData = adData;
        this.container = container;
        this.view = view;
        this.exposed = exposed;
        this.listener = listener;
    }

    @Override
    public void start() {
    }

    @Override
    public void load(AdCallback callback) {
    }

    /**
     * Takes the ad off the container after a timeout.
     */
    @Override
    public void clearViews() {
        release();
    }

    public void release() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isValid() {
        return state == 9;
    }

    @Override
    public void setDownloadConfirmListener(AdListener2 listener) {
    }
}

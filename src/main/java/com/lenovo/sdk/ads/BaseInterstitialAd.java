/*
 * Keeps per-ad state for one interstitial ad: the result of copying its AdItem, the activity, the
 * listeners and three flags. loadAd acts only while needsLoad is true. It then sets needsLoad to
 * false and clears rendered and shown, and nothing in this class sets needsLoad back to true.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;

public class BaseInterstitialAd implements LoadableAd {
    public Activity activity;
    public AdItem config;
    public AdListener2 downloadConfirmListener;
    public AdListener2 actionListener = null;
    public boolean needsLoad = true;
    public boolean rendered = false;
    public boolean shown = false;

    public BaseInterstitialAd(Activity activity, AdItem adItem) {
        this.activity = activity;
        // Stores the result of adItem.copy() rather than the caller's object; a null adItem throws
        // NullPointerException here.
        this.config = adItem.copy();
    }

    @Override // com.lenovo.sdk.ads.LoadableAd
    public void show() {
    }

    @Override // com.lenovo.sdk.ads.LoadableAd
    public void close() {
    }

    @Override // com.lenovo.sdk.ads.LoadableAd
    public void fetchDownloadInfo(AdCallback callback) {
    }

    public void getView() {
    }

    @Override // com.lenovo.sdk.ads.LoadableAd
    public void destroy() {
        // Only the activity is cleared; config, listeners and flags keep their values.
        this.activity = null;
    }

    @Override // com.lenovo.sdk.ads.LoadableAd
    public void loadAd() {
        // A null config or an earlier load makes this a no-op, so repeated calls never start a
        // second load.
        if (this.config == null || !this.needsLoad) {
            return;
        }
        this.needsLoad = false;
        this.rendered = false;
        this.shown = false;
    }

    @Override // com.lenovo.sdk.ads.LoadableAd
    public void setActionListener(AdListener2 listener) {
        this.actionListener = listener;
    }

    @Override // com.lenovo.sdk.ads.LoadableAd
    public void setDownloadConfirmListener(AdListener2 listener) {
        this.downloadConfirmListener = listener;
    }

    @Override // com.lenovo.sdk.ads.LoadableAd
    public void setSubActionListener(AdListener2 listener) {
        // Requires an action listener already set; otherwise the sub-listener is ignored.
        if (this.actionListener != null) {
            this.actionListener.addSubListener(listener);
        }
    }
}

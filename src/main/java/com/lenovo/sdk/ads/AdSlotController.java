/*
 * Holds the state that an AdBannerApi caller configures for one banner slot: the activity, the
 * container, the result of copying the slot's AdItem, a refresh interval and the listeners. The
 * setters only store what they are given. A sub-listener is attached to whichever action listener
 * is current when setSubActionListener runs.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdSlotController implements AdBannerApi {
    public Activity activity;
    public ViewGroup container;
    public AdListener2 downloadConfirmListener;
    /**
     * Stored as given with no range check, so zero or negative values are kept.
     */
    public int interval;
    public AdItem config = null;
    public AdListener2 actionListener = null;

    public AdSlotController(Activity activity, ViewGroup viewGroup, AdItem adItem) {
        this.activity = activity;
        this.container = viewGroup;
        // Keeps the result of adItem.copy() rather than the caller's object; a null adItem throws
        // NullPointerException here.
        this.config = adItem.copy();
    }

    @Override // com.lenovo.sdk.ads.AdBannerApi
    public void start() {
        if (this.config != null) {
        }
    }

    @Override // com.lenovo.sdk.ads.AdBannerApi
    public void setActionListener(AdListener2 adListener2) {
        this.actionListener = adListener2;
    }

    @Override // com.lenovo.sdk.ads.AdBannerApi
    public void setDownloadConfirmListener(AdListener2 adListener2) {
        this.downloadConfirmListener = adListener2;
    }

    @Override // com.lenovo.sdk.ads.AdBannerApi
    public void setInterval(int i) {
        this.interval = i;
    }

    @Override // com.lenovo.sdk.ads.AdBannerApi
    public void setSubActionListener(AdListener2 adListener2) {
        // A sub-listener passed before setActionListener has run is dropped without error, so set
        // the action listener first.
        if (this.actionListener != null) {
            this.actionListener.addSubListener(adListener2);
        }
    }

    @Override // com.lenovo.sdk.ads.AdBannerApi
    public void setStyle(AdCallback callback) {
    }

    @Override // com.lenovo.sdk.ads.AdBannerApi
    public void destroy() {
    }
}

/*
 * Reports loader progress to an AdListener2 as AdEvent objects. notifyStarted sends type 69, and
 * notifyLoaded sends type 70 with the ads. Both failure methods send type 71 with the error, and
 * notifyFailedWithCode adds a code. Loaded controllers also collect in pendingItems.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderState implements AdLoader2 {
    /**
     * Every notifyLoaded call adds to this list and nothing here clears it, so it keeps ads from
     * all earlier loads.
     */
    public List<SdkAdController> pendingItems = new ArrayList<>();
    public AdItem config;
    public Context context;
    public int errorCount;
    public AdListener2 listener;

    public AdLoaderState(Context context, AdItem adItem, AdListener2 adListener) {
        this.config = adItem;
        this.context = context;
        this.listener = adListener;
    }

    @Override
    public void load() {
        this.errorCount = 0;
    }

    @Override
    public void destroy() {
    }

    public void notifyLoaded(List<SdkAdController> list) {
        this.pendingItems.addAll(list);
        this.errorCount = 0;
        if (this.listener != null) {
            // The event carries only this batch, not everything collected in pendingItems.
            this.listener.setCallback(new AdEvent().setType(70).setAds(list));
        }
    }

    public void notifyFailedWithCode(SdkError error, int i) {
        this.errorCount = 0;
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(71).setCode(i).setError(error));
        }
    }

    public void notifyStarted() {
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(69));
        }
    }

    public void notifyFailed(SdkError SdkError) {
        this.errorCount = 0;
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(71).setError(SdkError));
        }
    }
}

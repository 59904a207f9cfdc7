/*
 * Collects loaded AdViews for one AdItem and turns each load outcome into an AdEvent for a single
 * AdListener2. A start sends type 69, a success sends type 70 with the new batch, and a failure
 * sends type 71 with the error and, in one variant, an ecpm. Every success or failure resets
 * requestCount to zero.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdSourceLoader implements AdLoader2 {
    public int requestCount;
    public List<AdView> ads = new ArrayList<>();
    public AdItem config;
    public Activity activity;
    public AdListener2 listener;

    public AdSourceLoader(Activity activity, AdItem config, AdListener2 listener) {
        this.config = config;
        this.activity = activity;
        this.listener = listener;
    }

    @Override // com.lenovo.sdk.ads.AdLoader2
    public void load() {
        this.requestCount = 0;
    }

    public void onAdsLoaded(List<AdView> list) {
        // The ads list grows across loads and is not cleared here, while the event carries only
        // this batch; a null list throws NullPointerException from addAll.
        this.ads.addAll(list);
        this.requestCount = 0;
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(70).setAds(list));
        }
    }

    public void onLoadFailed(SdkError errorInfo) {
        this.requestCount = 0;
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(71).setError(errorInfo));
        }
    }

    /**
     * Same path as onLoadFailed, but the event also carries the ecpm value.
     */
    public void onLoadFailedWithCode(SdkError errorInfo, int ecpm) {
        this.requestCount = 0;
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(71).setEcpm(ecpm).setError(errorInfo));
        }
    }

    public void onLoadStart() {
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(69));
        }
    }

    @Override // com.lenovo.sdk.ads.AdLoader2
    public void destroy() {
        // Only the activity reference is released; listener, config and the collected ads stay
        // held.
        this.activity = null;
    }
}

// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/** An interstitial: the placeholder over the activity; its "×" closes it. */
public class InterstitialAd {
    private String adId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(AdPlaceholder.NO_FILL);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        AdPlaceholder.show(activity, listener::onAdClicked, listener::onAdClosed);
        listener.onAdOpened();
        listener.onAdImpression();
    }
}

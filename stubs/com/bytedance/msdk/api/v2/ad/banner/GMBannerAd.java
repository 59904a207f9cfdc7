// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not the vendor's code: only what this app's callers use.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/** A banner: once loaded, its view is the placeholder; a tap reports a click, its "×" a close. */
public class GMBannerAd extends GMBaseAd {
    private final Activity activity;
    private GMBannerAdListener listener;

    public GMBannerAd(Activity activity, String slotId) {
        super(slotId);
        this.activity = activity;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        load(callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    public View getBannerView() {
        View banner = view(activity, () -> listener.onAdClicked(), () -> listener.onAdClosed());
        standin.Exposure.whenShown(banner, () -> listener.onAdShow());
        return banner;
    }
}

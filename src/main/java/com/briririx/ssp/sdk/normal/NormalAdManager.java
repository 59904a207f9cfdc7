package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briririx.ssp.base.core.common.CommonConfig;
import com.briririx.ssp.sdk.listener.AdListener;

/**
 * Makes and shows the ads of AdManager's show calls over the activity's content.
 */
public final class NormalAdManager {

    private NormalAdManager() {
    }

    /**
     * @param bannerCycle seconds between two loads of the banner
     */
    public static void showBanner(Activity activity, String adSlotID, int bannerCycle, AdListener listener) {
        if (bannerCycle > 0) {
            CommonConfig.recycleDelay = bannerCycle * 1000L;
        }
        HmBannerAd bannerAd = new HmBannerAd(activity, adSlotID);
        bannerAd.setHjAdListener(listener);
        addToContent(activity, bannerAd.getAdView(), Gravity.BOTTOM);
        bannerAd.loadAndShowAd();
    }

    public static void showInsertAdView(Activity activity, String adSlotID, AdListener listener) {
        HmInsertAd insertAd = new HmInsertAd(activity, adSlotID);
        insertAd.setHjAdListener(listener);
        insertAd.loadAndShowAd();
    }

    public static void showSplashAd(Activity activity, HmSplashAd adSplash, AdListener listener) {
        adSplash.setHjAdListener(listener);
        addToContent(activity, adSplash.getAdView(), Gravity.CENTER);
        adSplash.loadAndShowAd();
    }

    public static void showSplashAd(Activity activity, Class nextTarget, String adSlotID, AdListener listener) {
        showSplashAd(activity, new HmSplashAd(activity, nextTarget, adSlotID), listener);
    }

    private static void addToContent(Activity activity, View adView, int gravity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
    }
}

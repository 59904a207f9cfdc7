package app.ads.core.adapter;

import app.ad.init.AdSlot;

/**
 * 开屏广告源回调
 */
public interface SplashCallback {
    void onAdLoaded(AdSlot adSlot, String adFrom);

    void onFailed(String errorMsg, int errorCode, String adFrom, AdSlot adSlot);

    void onAdShow(AdSlot adSlot);

    void onAdClick(AdSlot adSlot);

    void onCloseAd();
}

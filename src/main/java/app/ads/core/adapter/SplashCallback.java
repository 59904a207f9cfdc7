package app.ads.core.adapter;

import app.ad.init.AdSlot2;

/**
 * 开屏广告源回调
 */
public interface SplashCallback {
    void onAdLoaded(AdSlot2 adSlot, String adFrom);

    void onFailed(String errorMsg, int errorCode, String adFrom, AdSlot2 adSlot);

    void onAdShow(AdSlot2 adSlot);

    void onAdClick(AdSlot2 adSlot);

    void onCloseAd();
}

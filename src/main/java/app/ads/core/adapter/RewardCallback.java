package app.ads.core.adapter;

import app.ad.init.AdSlot;

/**
 * 激励/全屏视频广告源回调
 */
public interface RewardCallback {
    void onAdLoaded(String adFrom, AdSlot adSlot);

    void onError(String errorMsg, int errorCode, String adFrom, AdSlot adSlot);

    void onAdShow(AdSlot adSlot);

    void onAdClick(AdSlot adSlot);

    void onAdClose();

    void onPlayEnd();
}

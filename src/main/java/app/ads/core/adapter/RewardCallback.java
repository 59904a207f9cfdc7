package app.ads.core.adapter;

import app.ad.init.AdSlot2;

/**
 * 激励/全屏视频广告源回调
 */
public interface RewardCallback {
    void onAdLoaded(String adFrom, AdSlot2 adSlot);

    void onError(String errorMsg, int errorCode, String adFrom, AdSlot2 adSlot);

    void onAdShow(AdSlot2 adSlot);

    void onAdClick(AdSlot2 adSlot);

    void onAdClose();

    void onPlayEnd();
}

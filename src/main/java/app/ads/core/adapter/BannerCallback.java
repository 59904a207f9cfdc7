package app.ads.core.adapter;

import app.ad.init.AdSlot2;

/**
 * 横幅广告源回调，结果按广告来源 adFrom 汇总
 */
public interface BannerCallback {
    void onAdLoaded(String adFrom);

    void onAdFailed(String errorMsg, int errorCode, String adFrom);

    void onAdShow(AdSlot2 adSlot);

    void onAdClick(AdSlot2 adSlot);

    void onAdClose();
}

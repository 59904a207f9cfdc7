package app.ads.core.adapter;

import app.ad.init.AdSlot;

/**
 * 横幅广告源回调，结果按广告来源 adFrom 汇总
 */
public interface BannerCallback {
    void onAdLoaded(String adFrom);

    void onAdFailed(String errorMsg, int errorCode, String adFrom);

    void onAdShow(AdSlot adSlot);

    void onAdClick(AdSlot adSlot);

    void onAdClose();
}

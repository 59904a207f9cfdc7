package com.ralvedor.sdk.listener;

/**
 * 横幅、插屏广告回调
 */
public interface HlAdListener {
    void onAdReady();

    void onDisplayAd();

    void onClickAd();

    void onCloseAd();

    void onAdError(String msg, int code);
}

package com.ralvedor.sdk.listener;

/**
 * 开屏广告回调
 */
public interface HlSplashAdListener {
    void onLoadAd();

    void onDisplayAd();

    void onClickAd();

    void onCloseAd();

    void onAdSkip();

    void onAdError(String msg, int code);
}

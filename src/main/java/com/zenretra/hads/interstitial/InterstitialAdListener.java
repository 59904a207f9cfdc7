package com.zenretra.hads.interstitial;

/**
 * 自有插屏广告的事件：加载完成为 onInterstitialShow，曝光为 onInterstitialClosed，
 * 关闭为 onInterstitialLoaded（与插屏加载器的处理一一对应）
 */
public interface InterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialClosed();

    void onInterstitialLoaded();

    void onInterstitialClicked();

    void onInterstitialError(String message);
}

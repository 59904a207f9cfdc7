package com.zenretra.nativesplash;

/**
 * Callbacks from NativeSplashAd. onAdClick also means skipped or countdown ended, not only a real
 * click.
 */
public interface SplashCallback {

    /**
     * 准备完成
     */
    void onAdLoaded();

    /**
     * 启动广告
     */
    void onAdStart();

    /**
     * 广告曝光 展示的时候
     */
    void onAdExposed();

    /**
     * 广告错误
     *
     * @param errorMessage 错误提示
     */
    void onError(String errorMessage);

    /**
     * 跳过或倒计时结束
     */
    void onAdClick();
}

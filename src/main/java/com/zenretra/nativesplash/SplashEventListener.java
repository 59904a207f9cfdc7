package com.zenretra.nativesplash;

/**
 * Alternative event set: ready, show, failure, click and close.
 */
public interface SplashEventListener {

    /**
     * 广告准备完成
     */
    void onAdLoaded();

    /**
     * 广告显示
     */
    void onAdShow();

    /**
     * 广告显示失败
     *
     * @param errorMessage 错误提示
     */
    void onError(String errorMessage);

    /**
     * 广告点击
     */
    void onAdClick();

    /**
     * 广告关闭
     */
    void onAdExposed();

}

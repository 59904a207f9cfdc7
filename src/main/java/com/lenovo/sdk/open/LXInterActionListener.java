/*
 * Interstitial lifecycle callbacks, wrapped by InterstitialListenerAdapter in LXInterstitial:
 * receipt, exposure, click, close, error.
 */
package com.lenovo.sdk.open;

public interface LXInterActionListener {

    /**
     * 广告获取成功
     */
    void onReceive();

    /**
     * 广告曝光
     */
    void onExposure();

    /**
     * 广告点击
     */
    void onClicked();

    /**
     * 插屏关闭
     */
    void onClosed();

    /**
     * 广告加载失败，详见{@link LXError}
     */
    void onError(LXError error);
}

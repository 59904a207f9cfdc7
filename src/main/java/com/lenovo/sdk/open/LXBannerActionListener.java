/*
 * Banner lifecycle callbacks: receipt, exposure, click, close, and failure with an LXError
 * carrying a code and message.
 */
package com.lenovo.sdk.open;

public interface LXBannerActionListener {

    /**
     * 数据拉取成功，UI准备显示时调用
     */
    void onAdReceive();

    /**
     * 广告曝光
     */
    void onAdExposure();

    /**
     * 广告点击
     */
    void onClicked();

    /**
     * 广告关闭
     */
    void onClosed();

    /**
     * 广告加载失败，详见{@link LXError}
     */
    void onAdFailed(LXError error);

}

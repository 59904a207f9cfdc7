package com.zaltelio.adtype.nativead.api;

/**
 * 信息流广告事件回调
 */
public interface UMNNativeEventListener {
    /**
     * 广告展现的回调
     */
    void onAdExposure();

    /**
     * 广告点击的回调
     */
    void onAdClicked();

    /**
     * 用户点击关闭广告
     */
    void onAdClose();
}

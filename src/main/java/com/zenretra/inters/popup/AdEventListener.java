package com.zenretra.inters.popup;

/**
 * 插屏加载器的广告事件
 */
public interface AdEventListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdLoad();

    void onAdSkip();

    void onAdComplete();

    void onAdError(String message);
}

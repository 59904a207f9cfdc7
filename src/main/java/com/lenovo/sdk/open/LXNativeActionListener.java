package com.lenovo.sdk.open;

/**
 * Event callbacks for a self-rendered native ad.
 */
public interface LXNativeActionListener {

    /**
     * 广告曝光
     */
    void onExposed();

    /**
     * 广告点击
     */
    void onClicked();

    /**
     * 广告状态改变
     */
    void onStatusChanged();


    /**
     * 广告出错
     *
     * @param error 错误信息
     */
    void onError(LXError error);
}

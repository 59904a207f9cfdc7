package com.lenovo.sdk.open;

/**
 * Callbacks for a template (express) ad's lifecycle.
 */
public interface LXActionExpressListener {

    /**
     * 广告曝光
     */
    void onExposure();

    /**
     * 广告点击
     */
    void onClicked();

    /**
     * 广告关闭
     */
    void onClosed();

    /**
     * 广告出错
     *
     * @param error 错误信息
     */
    void onError(LXError error);

    /**
     * 渲染广告失败
     *
     * @param error 错误信息
     */
    void onRenderFail(LXError error);

    /**
     * 渲染广告成功
     */
    void onRenderSuccess();
}

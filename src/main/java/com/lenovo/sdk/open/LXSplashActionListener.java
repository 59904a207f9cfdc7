package com.lenovo.sdk.open;

/**
 * 开屏广告加载事件监听
 */
public interface LXSplashActionListener {

    /**
     * 广告加载成功
     */
    void onAdLoaded();

    /**
     * 广告展示成功
     */
    void onExposed();

    /**
     * 开屏被点击
     */
    void onClicked();

    /**
     * 广告开始展示
     */
    void onPresented();

    /**
     * 广告展示失败，注意：展示异常，不代表没加载成功，根据具体回调提示判断。
     *
     * @param error 出错时，回调该方法。
     */
    void onFailed(LXError error);

    /**
     * 开屏广告关闭回调
     */
    void onDismiss();


    /**
     * 开屏广告倒计时
     */
    void onTick(long millisUntilFinished);


}

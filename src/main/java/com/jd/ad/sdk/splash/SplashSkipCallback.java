package com.jd.ad.sdk.splash;

/**
 * 开屏跳过按钮的跳过监听，指回所属的开屏控制器
 */
public class SplashSkipCallback implements JADSplashSkipView.OnSkipListener {
    public final SplashAdController controller;

    public SplashSkipCallback(SplashAdController controller) {
        this.controller = controller;
    }
}

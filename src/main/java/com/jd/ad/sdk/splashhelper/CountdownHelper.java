package com.jd.ad.sdk.splashhelper;

import com.jd.ad.sdk.splash.JADSplashSkipView;
import com.jd.ad.sdk.splash.SplashAdController;
import com.jd.ad.sdk.splash.SplashCloseTask;

/**
 * 开屏读秒：每秒更新跳过按钮并回调剩余秒数，读完后关闭开屏
 */
public class CountdownHelper implements Runnable {
    public final SplashAdController controller;
    public final JADSplashSkipView skipView;
    public int remaining;

    public CountdownHelper(SplashAdController controller, JADSplashSkipView skipView, int seconds) {
        this.controller = controller;
        this.skipView = skipView;
        this.remaining = seconds;
    }

    @Override
    public void run() {
        if (remaining <= 0) {
            new SplashCloseTask(controller).run();
            return;
        }
        skipView.setCountdown(remaining);
        if (controller.listener != null) {
            controller.listener.onAdCountdown(remaining);
        }
        remaining--;
        skipView.postDelayed(this, 1000L);
    }
}

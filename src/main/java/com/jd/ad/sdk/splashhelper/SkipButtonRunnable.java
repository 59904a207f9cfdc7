package com.jd.ad.sdk.splashhelper;

import android.view.View;

import com.jd.ad.sdk.splash.JADSplashSkipView;
import com.jd.ad.sdk.splash.SplashAdController;
import com.jd.ad.sdk.splash.SplashSkipCallback;
import com.jd.ad.sdk.splash.SplashSkipClickListener;

/**
 * 开屏上屏后在主线程设置跳过按钮并开始读秒
 */
public class SkipButtonRunnable implements Runnable {
    /** 未设置跳过时间时的读秒 */
    public static final int DEFAULT_SKIP_TIME = 5;

    public final SplashAdController controller;
    public final JADSplashSkipView skipView;

    public SkipButtonRunnable(SplashAdController controller, JADSplashSkipView skipView) {
        this.controller = controller;
        this.skipView = skipView;
    }

    @Override
    public void run() {
        if (controller.isSplashInvalid()) {
            return;
        }
        controller.skipView = skipView;
        skipView.onSkipListener = new SplashSkipCallback(controller);
        skipView.setOnClickListener(new SplashSkipClickListener(skipView));
        skipView.setVisibility(View.VISIBLE);
        int skipTime = controller.splash.getSlot().getSkipTime();
        controller.countdownTimer = new CountdownHelper(controller, skipView,
                skipTime > 0 ? skipTime : DEFAULT_SKIP_TIME);
        controller.countdownTimer.run();
    }
}

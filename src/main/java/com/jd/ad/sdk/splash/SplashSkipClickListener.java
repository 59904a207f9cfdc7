/*
 * Handles taps on the skip button. It reaches the controller through the button's skip callback,
 * forces exposure of the splash view, tells the listener about the skip, and then clears the skip
 * view's callbacks.
 */
package com.jd.ad.sdk.splash;

import android.view.View;
import android.widget.FrameLayout;

import com.jd.ad.sdk.mdt.servicemediator.JADMediator;

/**
 * 开屏跳过按钮点击事件
 */
public class SplashSkipClickListener implements View.OnClickListener {
    public final JADSplashSkipView skipView;

    public SplashSkipClickListener(JADSplashSkipView view) {
        this.skipView = view;
    }

    @Override
    public void onClick(View view) {
        // Does nothing until a skip listener is set, and that listener must be a
        // SplashSkipCallback or the cast below throws.
        JADSplashSkipView.OnSkipListener callback = this.skipView.onSkipListener;
        if (callback != null) {
            SplashSkipCallback skipCallback = (SplashSkipCallback) callback;
            SplashAdController controller = skipCallback.controller;
            JADMediator.getInstance().getExposureService().setViewForceExposure(controller.splashView);
            if (null != controller.listener) {
                // The tapped view is passed on, not the splash view.
                controller.listener.onAdSkip(view);
            }
            FrameLayout contentView = skipCallback.controller.skipView;
            if (contentView != null) {
                contentView.removeCallbacks(null);
            }
        }
    }
}

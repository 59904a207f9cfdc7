/*
 * Closes the splash for a controller: only while the controller's splash view is still attached to
 * a parent, it forces exposure of that view and then calls the listener's onAdCustomClose.
 */
package com.jd.ad.sdk.splash;

import android.view.View;

import com.jd.ad.sdk.mdt.servicemediator.JADMediator;

public class SplashCloseTask implements Runnable {
    public final SplashAdController controller;

    public SplashCloseTask(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        final View v = this.controller.splashView;
        // A missing or detached view makes a late run do nothing.
        if (v != null && v.getParent() != null) {
            // 强制曝光
            JADMediator.getInstance().getExposureService().setViewForceExposure(this.controller.splashView);
            // 回调用户
            if (null != this.controller.listener) {
                this.controller.listener.onAdCustomClose();
            }
        }
    }
}

/*
 * Reports the splash ad's image load result to its SplashAdController. On success it stops the
 * controller's timers and shows the ad. On failure it logs and, if a callback is set, delivers an
 * AdEvent of type 71 carrying SdkError 2005 and the controller's ad info.
 */
package com.lenovo.sdk.ads.ui;

import com.lenovo.sdk.il.LXImageView;
import com.lenovo.sdk.ads.SdkError;
import com.lenovo.sdk.ads.AdEvent;
import com.lenovo.sdk.ads.Logger2;

class SplashImageListener implements LXImageView.ImageLoadListener {
    final SplashAdController controller;

    SplashImageListener(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadSucceeded() {
        this.controller.cancelTimers();
        this.controller.showAd();
    }

    @Override
    public void onLoadFailed() {
        Logger2.log("#9 插屏广告 错误---->");
        if (this.controller.callback != null) {
            this.controller.callback.setCallback(new AdEvent().setType(71).setAdHolder(this.controller.adInfo).setError(new SdkError(2005, "加载错误: 素材请求失败")));
        }
    }
}

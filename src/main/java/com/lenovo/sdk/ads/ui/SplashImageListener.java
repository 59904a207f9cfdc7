package com.lenovo.sdk.ads.ui;

import com.lenovo.sdk.il.LXImageView;
import com.lenovo.sdk.ads.AdError2;
import com.lenovo.sdk.ads.AdEvent;
import com.lenovo.sdk.ads.Logger2;

/**
 * Image-load callbacks for a splash ad: showing on load start, reporting a 2005 error event on
 * failure.
 */
class SplashImageListener implements LXImageView.ImageLoadListener {
    final SplashAdController controller;

    SplashImageListener(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadStarted() {
        // The timeout timer is cancelled first so it cannot fire after the ad has been shown.
        this.controller.cancelTimer();
        this.controller.showAd();
    }

    @Override
    public void onLoadFailed() {
        Logger2.log("#9 插屏广告 错误---->");
        // Without a listener the failure is only logged.
        if (this.controller.adListener != null) {
            this.controller.adListener.onAdEvent(new AdEvent().setType(71).setSource(this.controller.adInfo).setError(new AdError2(2005, "加载错误: 素材请求失败")));
        }
    }
}

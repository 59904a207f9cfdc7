/*
 * Bridges the splash-listener callbacks into its CrossFadeSplashAd owner. Only load and dismiss
 * act; every other callback is ignored.
 */
package com.lenovo.sdk.ads;

import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXSplashActionListener;

/**
 * 桥接 splash 回调
 */
class SplashActionAdapter implements LXSplashActionListener {
    final CrossFadeSplashAd owner;
    SplashActionAdapter(CrossFadeSplashAd splashAd) {
        owner = splashAd;
    }

    @Override
    public void onAdLoaded() {
        // The loaded flag is set before showLoadedAd runs, so that call and any later dismiss see
        // the ad as loaded.
        owner.loaded = true;
        owner.showLoadedAd();
    }

    @Override
    public void onClicked() {
    }

    @Override
    public void onExposed() {
    }

    @Override
    public void onFailed(LXError ex) {
    }

    @Override
    public void onPresented() {
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onDismiss() {
        // A dismiss that arrives before any load emits no event.
        if (owner.listener != null && owner.loaded) {
            owner.listener.setCallback(new AdEvent().setType(80));
        }
    }
}

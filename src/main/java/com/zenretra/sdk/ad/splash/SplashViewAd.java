package com.zenretra.sdk.ad.splash;

import android.view.ViewGroup;

/**
 * 自渲染开屏广告视图
 */
public interface SplashViewAd {

    void showAd(ViewGroup adContainer, AdListener listener);

    void destroy();

    void resume();

    interface AdListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}

package com.baidu.video.adsdk.splash;

import com.baidu.video.adsdk.model.AdError;

public interface SplashAdListener {
    void onADLoaded();

    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError adError);
}

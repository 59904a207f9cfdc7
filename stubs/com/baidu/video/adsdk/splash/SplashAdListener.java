// Stand-in for the Baidu video ad SDK's splash ad listener (the SDK is not rebuilt).
package com.baidu.video.adsdk.splash;

import com.baidu.video.adsdk.model.AdError;

public interface SplashAdListener {
    void onADLoaded();

    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError adError);
}

/*
 * Adapts an already loaded ISplashAd to the custom splash type of the ad SDK. It forwards showAd
 * with the target container, and does nothing when no ad was supplied.
 */
package com.video.lizhi.ad.brasavik.splash;

import android.view.ViewGroup;

import com.meishu.sdk.core.ad.splash.ISplashAd;

import com.meishu.sdk.platform.custom.splash.MsCustomSplashAd;
import com.meishu.sdk.platform.custom.splash.MsCustomSplashAdapter;

public class BrasavikSplashAdWrapper extends MsCustomSplashAd {
    private ISplashAd splashAd;

    public BrasavikSplashAdWrapper(MsCustomSplashAdapter msCustomSplashAdapter, ISplashAd finalSplashAd) {
        super(msCustomSplashAdapter);
        splashAd = finalSplashAd;
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if (splashAd != null) {
            splashAd.showAd(viewGroup);
        }
    }
}

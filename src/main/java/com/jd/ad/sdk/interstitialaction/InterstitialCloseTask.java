/*
 * Runnable that closes the interstitial: it passes false to setShowing and true to setAutoClosed
 * on the container, then dismisses the dialog if one exists.
 */
package com.jd.ad.sdk.interstitialaction;

import com.jd.ad.sdk.interstitial.InterstitialAdView;

/**
 * 插屏广告关闭任务
 */
public class InterstitialCloseTask implements Runnable {
    public final InterstitialAdView adContainer;

    public InterstitialCloseTask(InterstitialAdView adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public void run() {
        InterstitialAdView.setShowing(adContainer, false);
        InterstitialAdView.setAutoClosed(adContainer, true);
        // 关闭
        if (adContainer.dialog != null) {
            adContainer.dialog.dismiss();
        }
    }
}

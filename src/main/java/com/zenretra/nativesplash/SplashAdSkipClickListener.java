package com.zenretra.nativesplash;

import android.view.View;

/**
 * Skipping releases the ad first, then reports onAdClick, the same signal the countdown sends when
 * it ends.
 */
final class SplashAdSkipClickListener implements View.OnClickListener {
    final NativeSplashAd splashAd;

    SplashAdSkipClickListener(NativeSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onClick(View v) {
        splashAd.release();
        if (splashAd.callback2 != null) {
            splashAd.callback2.onAdClick();
        }
    }
}

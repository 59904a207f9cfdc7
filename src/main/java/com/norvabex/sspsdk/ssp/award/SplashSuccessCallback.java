/*
 * Runnable posted to the manager's main-looper handler; it hands the ready splash view to the
 * caller's onAdLoaded.
 */
package com.norvabex.sspsdk.ssp.award;

import com.norvabex.sspsdk.util.Logger;

final class SplashSuccessCallback implements Runnable {
    final SplashAdManager manager;
    final SplashAdView splashView;

    SplashSuccessCallback(SplashAdManager manager, SplashAdView view) {
        this.manager = manager;
        this.splashView = view;
    }

    @Override
    public void run() {
        // Exceptions from the caller's callback are logged instead of escaping run.
        try {
            manager.callback.onAdLoaded(splashView);
        } catch (Exception e) {
            Logger.error("ssp_splash_manager", "splash callbackSuccess: ", e);
        }
    }
}

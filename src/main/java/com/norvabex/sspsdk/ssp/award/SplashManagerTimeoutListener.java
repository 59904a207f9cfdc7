/*
 * Turns a splash view's render event into the manager's single result. Event 1 with a built view
 * posts onAdLoaded; anything else reports error 4.
 */
package com.norvabex.sspsdk.ssp.award;

final class SplashManagerTimeoutListener implements SplashAdView.SplashEventListener {
    final SplashAdManager manager;
    SplashManagerTimeoutListener(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(SplashAdView splashView, int event) {
        if (event == 1 && splashView.getSplashView() != null) {
            if (manager.callback == null) {
                return;
            }

            // Uses the manager's shared flag, so a timeout or error that arrived first wins.
            if (manager.finished.compareAndSet(false, true)) {
                manager.handler.post(new SplashSuccessCallback(manager, splashView));
            }
        } else {
            manager.notifyError(4);
        }
    }
}

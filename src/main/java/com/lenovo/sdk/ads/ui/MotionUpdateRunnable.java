package com.lenovo.sdk.ads.ui;

/**
 * Put in place of the web view's device motion updates, which an ad page does not need; it does
 * nothing, so no sensor work runs for the page.
 */
class MotionUpdateRunnable implements Runnable {
    final LXWebView owner;

    MotionUpdateRunnable(LXWebView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}

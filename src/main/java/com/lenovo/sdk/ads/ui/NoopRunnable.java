/*
 * Runnable that keeps the LXWebView given to it and does nothing when run.
 */
package com.lenovo.sdk.ads.ui;

class NoopRunnable implements Runnable {

    final LXWebView view;

    NoopRunnable(LXWebView view) {
        this.view = view;
    }

    @Override
    public void run() {
    }

}

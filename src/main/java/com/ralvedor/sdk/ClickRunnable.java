package com.ralvedor.sdk;

import android.view.View;

/**
 * Sends a click to the app on the UI thread for sources that are not reported.
 */
final class ClickRunnable implements Runnable {

    private ProxyAdListener owner;

    private View view;

    ClickRunnable(ProxyAdListener proxyAdListener, View view1) {
        owner = proxyAdListener;
        view = view1;
    }

    @Override
    public void run() {
        owner.outer.mHlNativeAdListener.onADClick(view);
    }
}

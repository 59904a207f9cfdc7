package com.ralvedor.sdk;

import android.view.View;

/**
 * Sends the show callback at once for sources that are not reported.
 */
final class ShowRunnable implements Runnable {

    private ProxyAdListener owner;

    private View view;

    ShowRunnable(ProxyAdListener proxyAdListener, View view1) {
        owner = proxyAdListener;
        view = view1;
    }

    @Override
    public void run() {
        owner.outer.mHlNativeAdListener.onADShow(view);
    }
}

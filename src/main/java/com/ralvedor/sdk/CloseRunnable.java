/*
 * Delivers onADClose to the native ad listener on the UI thread, after ProxyAdListener.onADClose
 * has marked the ad closed and stopped the result poll.
 */
package com.ralvedor.sdk;

import android.view.View;

final class CloseRunnable implements Runnable {

    private ProxyAdListener owner;

    private View view;

    CloseRunnable(ProxyAdListener proxyAdListener, View view) {
        owner = proxyAdListener;
        this.view = view;
    }

    @Override
    public void run() {
        owner.outer.mHlNativeAdListener.onADClose(view);
    }
}

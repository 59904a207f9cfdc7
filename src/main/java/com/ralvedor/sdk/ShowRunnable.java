/*
 * Delivers onADShow for the shown view on the UI thread, for sources without "sdk" in their name,
 * which send no impression report.
 */
package com.ralvedor.sdk;

import android.view.View;

final class ShowRunnable implements Runnable {

    private ProxyAdListener owner;

    private View view;

    ShowRunnable(ProxyAdListener proxyAdListener, View view) {
        owner = proxyAdListener;
        this.view = view;
    }

    @Override
    public void run() {
        owner.outer.mHlNativeAdListener.onADShow(view);
    }
}

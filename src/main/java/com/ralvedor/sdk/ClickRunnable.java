/*
 * Delivers onADClick for the clicked view on the UI thread, for sources without "sdk" in their
 * name, which send no click report.
 */
package com.ralvedor.sdk;

import android.view.View;

final class ClickRunnable implements Runnable {

    private ProxyAdListener owner;

    private View view;

    ClickRunnable(ProxyAdListener proxyAdListener, View view) {
        owner = proxyAdListener;
        this.view = view;
    }

    @Override
    public void run() {
        owner.outer.mHlNativeAdListener.onADClick(view);
    }
}

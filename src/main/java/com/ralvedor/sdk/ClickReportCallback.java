/*
 * Success callback for a click report: once EventTracker confirms the click event, it posts a
 * ClickReportRunnable to the activity's UI thread so the app listener hears the click.
 */
package com.ralvedor.sdk;

import android.view.View;

import app.ad.init.SuccessListener;

final class ClickReportCallback implements SuccessListener {

    final ProxyAdListener owner;

    final View view;

    ClickReportCallback(ProxyAdListener proxyAdListener, View view) {
        owner = proxyAdListener;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        owner.outer.mActivity.runOnUiThread(new ClickReportRunnable(this));
    }
}

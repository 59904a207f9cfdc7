/*
 * Success callback for an impression report: once EventTracker confirms it, it posts a
 * ShowReportRunnable to the activity's UI thread so the app listener gets onADShow.
 */
package com.ralvedor.sdk;

import android.view.View;

import app.ad.init.SuccessListener;

final class ShowReportCallback implements SuccessListener {

    final ProxyAdListener owner;

    final View view;

    ShowReportCallback(ProxyAdListener proxyAdListener, View view) {
        owner = proxyAdListener;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        owner.outer.mActivity.runOnUiThread(new ShowReportRunnable(this));
    }
}

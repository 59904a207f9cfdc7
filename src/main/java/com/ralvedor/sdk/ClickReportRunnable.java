/*
 * Runs on the UI thread after a confirmed click report and passes the clicked view to the native
 * ad listener's onADClick.
 */
package com.ralvedor.sdk;

final class ClickReportRunnable implements Runnable {

    private ClickReportCallback owner;

    ClickReportRunnable(ClickReportCallback clickReportCallback) {
        owner = clickReportCallback;
    }

    @Override
    public void run() {
        owner.owner.outer.mHlNativeAdListener.onADClick(owner.view);
    }
}

/*
 * Runs on the UI thread after a confirmed impression report and passes the shown view to the
 * native ad listener's onADShow.
 */
package com.ralvedor.sdk;

final class ShowReportRunnable implements Runnable {

    private ShowReportCallback owner;

    ShowReportRunnable(ShowReportCallback showReportCallback) {
        owner = showReportCallback;
    }

    @Override
    public void run() {
        owner.owner.outer.mHlNativeAdListener.onADShow(owner.view);
    }
}

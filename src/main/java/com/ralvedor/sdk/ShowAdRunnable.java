/*
 * Calls onAdShow on the video listener of the proxy's ad with no null check, so that listener must
 * be set before this runs.
 */
package com.ralvedor.sdk;

final class ShowAdRunnable implements Runnable {

    private VideoAdProxy outer;

    ShowAdRunnable(VideoAdProxy proxy) {
        outer = proxy;
    }

    @Override
    public void run() {
        outer.ad.mVideoListener.onAdShow();
    }
}

/*
 * Runs on the UI thread and calls onCloseAd on the splash ad's listener for LoopCloseTask's second
 * close condition, which applies once the ad is displayed.
 */
package com.ralvedor.sdk;

final class LoopCloseSecondRunnable implements Runnable {

    private LoopCloseTask owner;

    LoopCloseSecondRunnable(LoopCloseTask loopCloseTask) {
        owner = loopCloseTask;
    }

    @Override
    public void run() {
        owner.outer.mListener.onCloseAd();
    }
}

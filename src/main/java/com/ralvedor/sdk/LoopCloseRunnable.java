/*
 * Runs on the UI thread and calls onCloseAd on the splash ad's listener for LoopCloseTask's first
 * close condition.
 */
package com.ralvedor.sdk;

final class LoopCloseRunnable implements Runnable {

    private LoopCloseTask owner;

    LoopCloseRunnable(LoopCloseTask loopCloseTask) {
        owner = loopCloseTask;
    }

    @Override
    public void run() {
        owner.outer.mListener.onCloseAd();
    }
}

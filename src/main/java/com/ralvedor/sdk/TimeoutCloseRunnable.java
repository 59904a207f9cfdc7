/*
 * On the UI thread, calls the splash listener's onCloseAd and then cancels the timer that was
 * given to TimeoutTask.
 */
package com.ralvedor.sdk;

final class TimeoutCloseRunnable implements Runnable {

    private TimeoutTask owner;

    TimeoutCloseRunnable(TimeoutTask timeoutTask) {
        owner = timeoutTask;
    }

    @Override
    public void run() {
        owner.outer.mListener.onCloseAd();
        owner.timer.cancel();
    }
}

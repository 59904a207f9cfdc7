/*
 * A timer task that, each time it runs, posts a TimeoutCloseRunnable to the splash ad activity's
 * UI thread; that runnable closes the ad and cancels this task's timer.
 */
package com.ralvedor.sdk;

import java.util.Timer;
import java.util.TimerTask;

final class TimeoutTask extends TimerTask {

    final HlSplashAd outer;

    final Timer timer;

    TimeoutTask(HlSplashAd hlSplashAd, Timer timer) {
        outer = hlSplashAd;
        this.timer = timer;
    }

    @Override
    public void run() {
        outer.mActivity.runOnUiThread(new TimeoutCloseRunnable(this));
    }
}

/*
 * TimerTask that calls RefreshScheduler.onTimerFired with its owning scheduler each time the Timer
 * runs it.
 */
package com.poly.base;

import java.util.TimerTask;

public class RefreshTimerTask extends TimerTask {

    public final RefreshScheduler owner;

    public RefreshTimerTask(RefreshScheduler c2) {
        this.owner = c2;
    }

    @Override
    public void run() {
        RefreshScheduler.onTimerFired(owner);
    }
}

package com.lenovo.sdk.ads.ui;

import java.util.TimerTask;

/**
 * Timer task that, on each run, sends an empty message 857 to the activity's statusHandler, and
 * sends nothing while that handler is null.
 */
class ProgressTimerTask extends TimerTask {

    final LXPortraitRewardActivity activity;

    ProgressTimerTask(LXPortraitRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.statusHandler != null) {
            activity.statusHandler.sendEmptyMessage(857);
        }
    }

}

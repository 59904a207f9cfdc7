package com.lenovo.sdk.ads;

/**
 * Fails a reward load that the request limits held back (5006), on the UI thread.
 */
class RewardNotReadyTask implements Runnable {
    final RewardAdController owner;

    RewardNotReadyTask(RewardAdController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.firstLoad = true;
        if (owner.actionListener != null) {
            owner.actionListener.setCallback(new AdEvent().setType(73).setError(new SdkError(5006, "触及最大请求上限")));
        }
    }
}

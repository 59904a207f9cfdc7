/*
 * When run, posts a type 71 failure with error 5006 to the task's listener. The listener is read
 * at run time, and nothing happens if it is null.
 */
package com.lenovo.sdk.ads;

class LoadFailRunnable implements Runnable {
    final GdtInterstitialAd task;

    LoadFailRunnable(GdtInterstitialAd task2) {
        this.task = task2;
    }

    @Override
    public void run() {
        if (this.task.listener != null) {
            this.task.listener.setCallback(new AdEvent().setType(71).setError(new SdkError(5006, "触及最大请求上限")));
        }
    }
}

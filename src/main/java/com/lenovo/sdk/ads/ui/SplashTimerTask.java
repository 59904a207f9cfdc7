/*
 * Each run posts message 857 to the controller's progressHandler. Reading the field into a local
 * makes the null check and the send use the same reference.
 */
package com.lenovo.sdk.ads.ui;

import android.os.Handler;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final SplashAdController controller;

    SplashTimerTask(SplashAdController controller) {
        this.controller = controller;
    }

    @Override 
    public void run() {
        Handler handler = this.controller.progressHandler;
        if (handler != null) {
            handler.sendEmptyMessage(857);
        }
    }
}

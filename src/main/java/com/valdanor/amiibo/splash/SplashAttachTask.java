/*
 * Runs on the main handler after the splash image loads. It sizes the SplashView to fill its
 * parent and clears the container, so the splash view becomes its only child.
 */
package com.valdanor.amiibo.splash;

import android.widget.RelativeLayout;

class SplashAttachTask implements Runnable {
    final RenderCallback callback;

    SplashAttachTask(RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        callback.splashView.setLayoutParams(containerParams);
        callback.container.removeAllViews();
        callback.container.addView(callback.splashView);
    }
}

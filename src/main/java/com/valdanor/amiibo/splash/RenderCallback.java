/*
 * Receives the outcome of loading the splash image and reports a render stat either way. On
 * success it posts a SplashAttachTask to the main handler, which puts the view in its container.
 * On failure it tells the splash listener directly.
 */
package com.valdanor.amiibo.splash;

import android.view.ViewGroup;

import app.imagecache.ImageLoadCallback;
import app.thread.AppExecutors;

import ad.report.AdSdkManager;
import ad.report.ReportExtras;

class RenderCallback implements ImageLoadCallback {
    final SplashView splashView;
    final String key;
    final String id;
    final long startTime;
    final ViewGroup container;

    RenderCallback(SplashView splashView, String key, String id, long startTime, ViewGroup container) {
        this.splashView = splashView;
        this.key = key;
        this.id = id;
        this.startTime = startTime;
        this.container = container;
    }

    @Override
    public void onSuccess(long endTime) {
        // Render time is endTime minus the startTime captured in SplashView.show, narrowed to int;
        // for example 1350 and 1000 give 350.
        AdSdkManager.getInstance().reportRenderStats(this.key, this.id, new ReportExtras().setRenderTime((int) (endTime - startTime)).setIsRender(1));
        AppExecutors.getMainHandler().post(new SplashAttachTask(this));
    }

    @Override
    public void onFailure() {
        AdSdkManager.getInstance().reportRenderStats(key, id, new ReportExtras().setIsRender(2));
        // Nothing is posted here, so onRenderFailed runs on whatever thread delivers the failure.
        splashView.listener.onRenderFailed();
    }
}

/*
 * Base ad controller whose lifecycle and action hooks do nothing until subclasses override them.
 * It holds the activity, a config taken from item.copy(), the listeners, and the shown, clicked
 * and closed flags. loadAd resets those flags only on the first load, and destroy drops the
 * activity reference.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.os.Bundle;

public class BaseAd implements AdController, ActivityLifecycleListener {
    public Activity activity;
    public AdListener2 actionListener;
    public boolean clicked = false;
    public boolean closed = false;
    public AdItem config;
    public AdListener2 downloadConfirmListener;
    public boolean firstLoad = true;
    public boolean shown = false;

    public BaseAd(Activity Activity, AdItem item) {
        this.activity = Activity;
        this.config = item.copy();
    }

    @Override
    public void onActivityStarted(Activity Activity) {
    }

    @Override
    public void onActivityCreated(Activity Activity, Bundle Bundle) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void onActivityPaused(Activity Activity) {
    }

    @Override
    public void onActivityDestroyed(Activity Activity) {
    }

    @Override
    public void close() {
    }

    @Override
    public void show() {
    }

    @Override
    public void fetchDownloadInfo(AdCallback callback) {
    }

    public void onResume() {
    }

    public void onActivityResumed(Activity Activity) {
    }

    @Override
    public void destroy() {
        // Only the activity is released; the listeners and config stay referenced.
        this.activity = null;
    }

    @Override
    public void loadAd() {
        // This runs once per instance: after firstLoad turns false, later loads leave the three
        // flags as they are.
        if (this.config != null && this.firstLoad) {
            this.firstLoad = false;
            this.shown = false;
            this.clicked = false;
            this.closed = false;
        }
    }

    @Override
    public void setActionListener(AdListener2 AdListener2) {
        this.actionListener = AdListener2;
    }

    @Override
    public void setDownloadConfirmListener(AdListener2 AdListener2) {
        this.downloadConfirmListener = AdListener2;
    }

    @Override
    public void setSubActionListener(AdListener2 AdListener2) {
        // A sub-listener attaches to the current action listener, so setActionListener must be
        // called first; if it was not, the sub-listener is dropped.
        if (this.actionListener != null) {
            this.actionListener.addSubListener(AdListener2);
        }
    }
}

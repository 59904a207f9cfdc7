package com.lenovo.sdk.mc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Shows the progress of a download started from an ad's web page in the page's progress bar.
 */
public class LXHWebReceiver extends BroadcastReceiver {
    final Activity activity;
    final ProgressBar progressBar;
    boolean registered;

    public LXHWebReceiver(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        register();
    }

    public void register() {
        if (registered || activity == null) {
            return;
        }
        activity.registerReceiver(this, new IntentFilter("com.lenovo.sdk.inf.dl.CALLBACK"));
        registered = true;
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        registered = false;
        try {
            activity.unregisterReceiver(this);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (progressBar == null) {
            return;
        }
        int progress = intent.getIntExtra("progress", 0);
        progressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);
        progressBar.setProgress(progress);
    }
}

package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * Startup work run with AdActionHelper.runStartupTask: the app's config is fetched.
 */
public class StartupTask implements Runnable {
    final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        new ConfigSync(context).sync();
    }
}

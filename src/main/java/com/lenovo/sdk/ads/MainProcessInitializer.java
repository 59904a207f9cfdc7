package com.lenovo.sdk.ads;

import android.app.Application;

/**
 * Work done once at init, in the main process only: the app's config is fetched.
 */
public class MainProcessInitializer {
    public static void init(Application application) {
        new ConfigSync(application).sync();
    }
}

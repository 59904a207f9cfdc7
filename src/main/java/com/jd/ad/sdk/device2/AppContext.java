package com.jd.ad.sdk.device2;

import android.app.Application;
import android.content.Context;

/**
 * SDK 持有的应用上下文，在 JADYunSdk.init 时设置
 */
public class AppContext {
    public static volatile Application application;

    public static void init(Context context) {
        if (context != null) {
            application = (Application) context.getApplicationContext();
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}

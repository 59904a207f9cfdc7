package com.baidu.video.core;

import android.content.Context;

/**
 * The application context, kept from the SDK's init.
 */
public class CoreContext {
    private static Context context;

    public static void setContext(Context context) {
        CoreContext.context = context;
    }

    public static Context getContext() {
        return context;
    }
}

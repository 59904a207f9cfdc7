/*
 * Lazily creates one shared instance; register captures the current default uncaught-exception
 * handler and hands CrashGuard the context, flag and a forwarder wrapping that handler.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

public class CrashReporter {

    private static CrashReporter instance;

    public static CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void register(Context context, boolean val) {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashGuard.init(context, val, new UncaughtExceptionForwarder(this, context, defaultHandler));
    }
}

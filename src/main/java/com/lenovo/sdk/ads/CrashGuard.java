package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * Installs the SDK's crash handling: an uncaught exception goes to the crash handler, and a crash
 * log left by an earlier run is uploaded.
 */
public class CrashGuard {
    static boolean reportEnabled;

    public static void init(Context context, boolean report, final CrashHandler handler) {
        reportEnabled = report;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handler.dispatchCrash(thread, throwable);
            }
        });
        if (report) {
            CrashLogUtils.startCrashUpload(context);
        }
    }
}

package com.evvolin.ssp.ad.codec;

import android.util.Log;

/**
 * SDK log lines, all under one tag unless a tag is given.
 */
public class Logger {
    private static final String TAG = "UBiX";

    public static void dNoClassName(String msg) {
        Log.d(TAG, msg);
    }

    public static void dNoClassName(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void eNoClassName(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printStackTrace(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}

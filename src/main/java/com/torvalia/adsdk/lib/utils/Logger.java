package com.torvalia.adsdk.lib.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * SDK 日志
 */
public class Logger {
    private static final String TAG = "PtgAdSdk";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object... msgs) {
        Log.d(TAG, tag + " " + join(msgs));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... msgs) {
        Log.e(TAG, tag + " " + join(msgs));
    }

    private static String join(Object[] msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (Object msg : msgs) {
            builder.append(msg instanceof Object[] ? Arrays.toString((Object[]) msg) : String.valueOf(msg));
        }
        return builder.toString();
    }
}

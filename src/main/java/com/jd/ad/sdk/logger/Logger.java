package com.jd.ad.sdk.logger;

import android.util.Log;

/**
 * SDK 日志，统一使用一个 TAG
 */
public class Logger {
    public static final String TAG = "JADYunSdk";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

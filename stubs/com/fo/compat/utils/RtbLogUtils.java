package com.fo.compat.utils;

import android.util.Log;

/**
 * Stand-in for the RTB log helper of an outside compat library (not served): logs to Logcat under
 * the given tag, or "RtbLog".
 */
public class RtbLogUtils {
    private static final String TAG = "RtbLog";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

/*
 * Sends log messages to android.util.Log under one fixed tag. debug, info and warn choose the
 * level, the log overloads forward to debug, and log(Throwable) writes a warning with the stack
 * trace.
 */
package com.lenovo.sdk.ads;

import android.util.Log;

import com.lenovo.sdk.c.LXCloud;

/**
 * The SDK's log, written only when logging was enabled in the SDK config (LXCloud.l).
 */
public class Logger2 {
    private static final String TAG = "LX_SDK";

    public static void debug(String msg) {
        if (LXCloud.l) {
            // String.valueOf turns a null message into the text "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (LXCloud.l) {
            // The caller's tag is folded into the message, giving "Net: done", because every line
            // goes out under the fixed TAG.
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void info(String msg) {
        if (LXCloud.l) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        if (LXCloud.l) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(Throwable t) {
        if (LXCloud.l) {
            Log.w(TAG, t);
        }
    }
}

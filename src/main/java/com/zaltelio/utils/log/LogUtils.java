package com.zaltelio.utils.log;

import android.util.Log;

/**
 * SDK 日志工具。debug 级日志只在 isDebug 打开时输出，告警和错误总是输出。
 */
public class LogUtils {
    public static final String TAG = "----UMN";
    public static final String LOG_TAG = TAG;
    public static boolean isDebug = false;
    public static boolean DEBUG_ENABLED = false;

    public static void setDebug(boolean debug) {
        isDebug = debug;
        DEBUG_ENABLED = debug;
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (isDebug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logWithTag(String tag, String message) {
        log(tag, message);
    }

    public static void print(String tag, String message) {
        log(tag, message);
    }

    public static void d(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String message) {
        log(TAG, message);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void info(String message) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void w(String message) {
        w(TAG, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void e(Throwable e) {
        error(e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void printException(Throwable e) {
        error(e);
    }
}

package com.aldano.library.log;

import android.util.Log;

/**
 * 日志工具：每个方法都写到 android.util.Log，无标签的写到 TAG 之下，多个参数以空格相连。
 */
public class LogUtil {

    public static final String TAG = "LogUtil";
    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    private static void out(int priority, String tag, Object msg) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }

    private static String join(Object... args) {
        if (args == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(arg);
        }
        return builder.toString();
    }

    public static void d(Object msg) { out(Log.DEBUG, TAG, msg); }

    public static void d(String tag, Object msg) { out(Log.DEBUG, tag, msg); }

    public static void debug(Object msg) { d(msg); }

    public static void debug(String tag, String msg) { d(tag, msg); }

    public static void debugArgs(String tag, String msg) { d(tag, msg); }

    public static void logDebug(String msg) { d(msg); }

    public static void info(String msg) { out(Log.INFO, TAG, msg); }

    public static void e(Object msg) { out(Log.ERROR, TAG, msg); }

    public static void e(String tag, String msg) { out(Log.ERROR, tag, msg); }

    public static void error(String msg) { e(msg); }

    public static void printError(Object msg) { e(msg); }

    public static void a(Object msg) { d(msg); }

    public static void b(Object msg) { d(msg); }

    public static void b(String tag, Object... args) { d(tag, join(args)); }

    public static void log(Object msg) { d(msg); }

    public static void log(String tag, Object... args) { d(tag, join(args)); }

    public static void logArgs(String tag, Object... args) { d(tag, join(args)); }

    public static void logFormat(String tag, String msg) { d(tag, msg); }

    public static void logMessage(String msg) { d(msg); }

    public static void logObject(Object msg) { d(msg); }

    public static void logWithTag(String tag, String msg) { d(tag, msg); }

    public static void print(Object msg) { d(msg); }

    public static void print(String tag, String msg) { d(tag, msg); }

    public static void printObject(Object msg) { d(msg); }

    public static void printObjects(String msg) { d(msg); }

    public static void printTag(String tag, Object... args) { d(tag, join(args)); }

    public static void printTagged(String tag, Object... args) { d(tag, join(args)); }

    public static void printText(String tag, String msg) { d(tag, msg); }

    public static void write(Object msg) { d(msg); }

    public static void printJson(String json) {
        JsonLogPrinter.printJson(TAG, json, "");
    }
}

package com.norvabex.sspsdk.util;

import android.util.Log;

import androidx.annotation.RestrictTo;

/**
 * SDK log. Level 0 prints debug and above, 1 info and above, 3 errors only. The first argument of
 * each call is the tag when more than one is given; the rest are joined into the message, and a
 * trailing Throwable is logged with its stack trace.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class Logger {
    private static final String TAG = "ssp_sdk";
    private static volatile int level = 3;

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static boolean isDebugEnabled() {
        return level <= 0;
    }

    public static void debug(Object... args) {
        if (level <= 0) {
            print(Log.DEBUG, args);
        }
    }

    public static void log(Object... args) {
        if (level <= 1) {
            print(Log.INFO, args);
        }
    }

    public static void error(Object... args) {
        print(Log.ERROR, args);
    }

    private static void print(int priority, Object[] args) {
        if (args == null || args.length == 0) {
            return;
        }
        int start = args.length > 1 && args[0] instanceof String ? 1 : 0;
        String tag = start == 1 && !((String) args[0]).isEmpty() ? (String) args[0] : TAG;
        Throwable throwable = args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
        StringBuilder message = new StringBuilder();
        for (int i = start; i < args.length - (throwable != null ? 1 : 0); i++) {
            message.append(args[i] instanceof Object[] ? java.util.Arrays.toString((Object[]) args[i]) : args[i]);
        }
        Log.println(priority, tag, throwable == null ? message.toString()
                : message + "\n" + Log.getStackTraceString(throwable));
    }
}

/*
 * Static logging helpers under the "LX.IMAGE" tag, which print only when
 * ImageConfig.loggingEnabled is set. Error logging renders a throwable's full stack trace as text.
 * Warning logging prefixes the message with the caller's simple class name and line number, read
 * from the current thread's stack.
 */
package com.lenovo.sdk.ads;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ImageLog {
    public static void d(String msg) {
        if (com.lenovo.sdk.il.ImageConfig.loggingEnabled) {
            Log.d("LX.IMAGE", msg);
        }
    }

    public static void e(Throwable throwable) {
        if (com.lenovo.sdk.il.ImageConfig.loggingEnabled) {
            String stackTrace = stackTraceOf(throwable);
            Log.e("LX.IMAGE", stackTrace);
        }
    }

    /**
     * Returns null for a null throwable or if rendering fails.
     */
    private static String stackTraceOf(Throwable e) {
        if (e == null) return null;

        try {
            StringWriter str = new StringWriter();
            PrintWriter writer = new PrintWriter(str);
            e.printStackTrace(writer);
            return str.toString();
        } catch (Throwable e1) {
            return null;
        }
    }

    public static void w(String msg) {
        if (com.lenovo.sdk.il.ImageConfig.loggingEnabled) {
            Log.w("LX.IMAGE", buildLogPrefix(msg));
        }
    }


    private static String buildLogPrefix(String msg) {
        String prefix = "";
        try {
            // The fixed index only names the right caller when this method is reached directly
            // from w. If the stack is shorter, the exception is caught and the prefix stays empty.
            int stackIndex = 4;//The index of outer Stack in the StackTraceElement array
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StackTraceElement caller = stackTraceElements[stackIndex];

            String callerClassName = caller.getClassName();
            String[] classNameInfo = callerClassName.split("\\.");
            if (classNameInfo.length > 0) {
                callerClassName = classNameInfo[classNameInfo.length - 1];
            }
            int callerLineNumber = caller.getLineNumber();

            prefix = "(" + callerClassName + ":" + callerLineNumber + ")";
        } catch (Exception ignore) {
        }
        return prefix + (TextUtils.isEmpty(msg) ? "executed" : msg);
    }
}

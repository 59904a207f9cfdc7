/*
 * Writes Android log entries tagged with the calling class and prefixed with the calling method
 * and line, but only after setLevel has set a level above zero; the default of 0 silences all
 * output. Each public method builds a stack trace in place so that index 1 is its direct caller,
 * and passes that trace to formatMessage.
 */
package com.ralvedor.core.support;

import android.util.Log;

public final class LogUtil {

    /**
     * The level is only compared against zero, so any positive value enables every method equally.
     */
    private static int level = 0;

    public static void setLevel(int mlevel) {
        level = mlevel;
    }


    public static void error(String message) {
        if (level > 0) {
            // stacks[0] is this method, so stacks[1] is whoever called error; calling through
            // another wrapper would tag the wrapper instead.
            StackTraceElement[] stacks = new Throwable().getStackTrace();
            Log.e(stacks[1].getClassName(), formatMessage(stacks, message));
        }
    }

    public static void info(String message) {
        if (level > 0) {
            StackTraceElement[] stacks = new Throwable().getStackTrace();
            Log.i(stacks[1].getClassName(), formatMessage(stacks, message));
        }
    }

    public static void warn(String message) {
        if (level > 0) {
            StackTraceElement[] stacks = new Throwable().getStackTrace();
            Log.w(stacks[1].getClassName(), formatMessage(stacks, message));
        }
    }


    public static void debug(String message) {
        if (level > 0) {
            StackTraceElement[] stacks = new Throwable().getStackTrace();
            Log.d(stacks[1].getClassName(), formatMessage(stacks, message));
        }
    }


    public static void printException(Throwable throwable) {
        if (level > 0) {
            // Collects the frames of the throwable, its message, then the frames of its direct
            // cause only; deeper causes are not included.
            StringBuffer buffer = new StringBuffer();

            StackTraceElement[] stackTrace = throwable.getStackTrace();
            for (StackTraceElement element : stackTrace) {
                buffer.append(element.toString() + "\n");
            }

            buffer.append("\ncauseBy:" + throwable.getMessage() + "\n");

            Throwable cause = throwable.getCause();
            if (cause != null) {
                stackTrace = cause.getStackTrace();
                for (StackTraceElement element : stackTrace) {
                    buffer.append(element.toString() + "\n");
                }
            }
            String msg = buffer.toString();
            StackTraceElement[] stackTraceElement = new Throwable().getStackTrace();
            Log.e(stackTraceElement[1].getClassName(), formatMessage(stackTraceElement, msg));
        }
    }


    private static synchronized String formatMessage(StackTraceElement[] sts, String message) {
        // Example output: "load(L:42)  message".
        return String.format("%s(L:%d)  %s", sts[1].getMethodName()
                , sts[1].getLineNumber(), message);
    }

}

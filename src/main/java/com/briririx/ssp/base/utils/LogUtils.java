package com.briririx.ssp.base.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ad.DebugFlags;

/**
 * SDK log: debug and info lines only in debug mode, warnings and errors always.
 */
public final class LogUtils {

    private static final String TAG = "HmSdk";

    private LogUtils() {
    }

    public static void d(String msg) {
        if (DebugFlags.debug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DebugFlags.debug) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(time));
    }

    public static String getThrowable(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}

package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * Stored timestamps, in the "lx.sp.06" prefs under key + "_ts".
 */
public class RandomUtil {
    public static long readTimestamp(Context context, String key) {
        return context.getSharedPreferences("lx.sp.06", AdActionHelper.getPrefsMode()).getLong(key + "_ts", 0);
    }

    public static void saveTimestamp(Context context, String key) {
        context.getSharedPreferences("lx.sp.06", AdActionHelper.getPrefsMode()).edit()
                .putLong(key + "_ts", System.currentTimeMillis()).apply();
    }
}

package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名读写 SharedPreferences；context 为空时读到默认值，写入被忽略。
 */
public class SharedPreferencesUtil {

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences get(Context context, String fileName) {
        return context == null ? null : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String fileName, String key) {
        SharedPreferences preferences = get(context, fileName);
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public static void putString(Context context, String fileName, String key, String value) {
        SharedPreferences preferences = get(context, fileName);
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static long getLong(Context context, String fileName, String key) {
        SharedPreferences preferences = get(context, fileName);
        return preferences == null ? 0 : preferences.getLong(key, 0);
    }

    public static void putLong(Context context, String fileName, String key, long value) {
        SharedPreferences preferences = get(context, fileName);
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }
}

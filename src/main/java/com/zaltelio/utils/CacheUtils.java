package com.zaltelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的键值缓存，存于 SharedPreferences；context 未初始化时读返回默认值，写被忽略。
 */
public class CacheUtils {
    private static final String SP_NAME = "umn_sdk_cache";

    private static SharedPreferences sp() {
        Context context = BaseUtils.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static long getLong(String key) {
        SharedPreferences sp = sp();
        return sp == null ? 0L : sp.getLong(key, 0L);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }
}

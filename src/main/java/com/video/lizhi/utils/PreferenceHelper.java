package com.video.lizhi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.video.lizhi.AppUtils;

/**
 * The app's settings, kept in one SharedPreferences file of the application. A store is
 * readable at once; commit() waits until the file is written.
 */
public class PreferenceHelper {
    private static final String PREFERENCE_NAME = "lizhi_preference";
    private static final PreferenceHelper ins = new PreferenceHelper();

    public static PreferenceHelper ins() {
        return ins;
    }

    private SharedPreferences preferences() {
        return AppUtils.getApplication().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBooleanShareData(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public int getIntShareData(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public String getStringShareData(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void storeBooleanShareData(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void storeIntShareData(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public void storeLongShareData(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public void storeShareStringData(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void storetData(String key, String value) {
        storeShareStringData(key, value);
    }

    public boolean commit() {
        return preferences().edit().commit();
    }
}

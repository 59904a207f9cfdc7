package com.lenovo.sdk.ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device identifiers the SDK reports, cached in the "lx.di.06" prefs: those it read itself and
 * those the app supplied through its compliance controller or LXSDK.setOaid.
 */
public class DeviceInfoStore {
    private static final String PREFS = "lx.di.06";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, AdActionHelper.getPrefsMode());
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void init(Application application) {
        AdActionHelper.initInitTime(application);
    }

    /**
     * The WebView user agent can only be read in the main process.
     */
    public static void initInMainProcess(Application application) {
        DeviceUtils.getUserAgent(application);
    }

    public static String getAppKey(Context context) {
        return get(context, "_ak");
    }

    public static void setImei(Context context, String value) {
        put(context, "_imei", value);
    }

    public static String getImei(Context context) {
        return get(context, "_imei");
    }

    public static void setImsi(Context context, String value) {
        put(context, "_imsi", value);
    }

    public static String getImsi(Context context) {
        return get(context, "_imsi");
    }

    public static void setAndroidId(Context context, String value) {
        put(context, "_aid", value);
    }

    public static String getAndroidId(Context context) {
        return get(context, "_aid");
    }

    public static void setMacAddress(Context context, String value) {
        put(context, "_mac", value);
    }

    public static String getMacAddress(Context context) {
        return get(context, "_mac");
    }

    public static void setUserAgent(Context context, String value) {
        put(context, "_ua", value);
    }

    public static String getUserAgent(Context context) {
        return get(context, "_ua");
    }

    public static void setOaid(Context context, String value) {
        put(context, "_oaid", value);
    }

    public static String getOaid(Context context) {
        return get(context, "_oaid");
    }

    public static void setLatitude(Context context, String value) {
        put(context, "_lat", value);
    }

    public static String getLatitude(Context context) {
        return get(context, "_lat");
    }

    public static void setLongitude(Context context, String value) {
        put(context, "_lng", value);
    }

    public static String getLongitude(Context context) {
        return get(context, "_lng");
    }
}

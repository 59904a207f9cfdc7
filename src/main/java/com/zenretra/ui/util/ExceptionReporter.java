/*
 * Wraps one private SharedPreferences file that holds a stored latitude and longitude,
 * per-placement strings, loosely typed values and underscore-joined sets of hex ids. getInstance
 * stores the application context in a static field, and the latitude, longitude and collectIds
 * methods read that field. getInstance must therefore have been called with a non-null context
 * first. The remaining helpers take their own Context instead.
 */
package com.zenretra.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public final class ExceptionReporter {
    public static String splashKey = "amp_splash";
    public static String navSplashKey = "amp_nav_splash";
    private static Context appContext;
    private static ExceptionReporter instance;

    private ExceptionReporter(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Returns null while no instance exists and the context is null. Once an instance is created,
     * later contexts are ignored, and synchronized keeps creation to a single instance.
     */
    public synchronized static ExceptionReporter getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new ExceptionReporter(context);
            }
        }
        return instance;
    }

    /**
     * Returns 0 when nothing has been stored. If getInstance never ran with a context, appContext
     * is null and this throws.
     */
    public static float getSelfLat() {
        SharedPreferences mSp = appContext.getSharedPreferences("qa_ad_mob", Context.MODE_PRIVATE);
        return mSp.getFloat("self_lat", 0f);
    }

    public static float getSelfLon() {
        SharedPreferences mSp = appContext.getSharedPreferences("qa_ad_mob", Context.MODE_PRIVATE);
        return mSp.getFloat("self_lon", 0f);
    }

    /**
     * commit writes synchronously on the calling thread, unlike apply in putValue.
     */
    public static void setSelfLat(float lat) {
        SharedPreferences mSp = appContext.getSharedPreferences("qa_ad_mob", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mSp.edit();
        ed.putFloat("self_lat", lat);
        ed.commit();
    }

    public static void setSelfLon(float lon) {
        SharedPreferences mSp = appContext.getSharedPreferences("qa_ad_mob", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mSp.edit();
        ed.putFloat("self_lon", lon);
        ed.commit();
    }

    /**
     * Accepts only 13 to 18 hex digits, because the pattern's minimum of 13 is above the length
     * check's 12, and rejects any run of nine identical decimal digits. For example, ABCDEF0123456
     * passes, 1230000000004 fails on its nine zeros, and a 12-character string fails the pattern.
     */
    private static boolean isValidHexId(String s) {
        Pattern p = Pattern.compile("^[0-9A-Fa-f]{13,18}+$");
        return s != null && s.length() >= 12 && s.length() <= 18 && p.matcher(s).matches()
                && s.indexOf("000000000") == -1
                && s.indexOf("111111111") == -1
                && s.indexOf("222222222") == -1
                && s.indexOf("333333333") == -1
                && s.indexOf("444444444") == -1
                && s.indexOf("555555555") == -1
                && s.indexOf("666666666") == -1
                && s.indexOf("777777777") == -1
                && s.indexOf("888888888") == -1
                && s.indexOf("999999999") == -1;
    }

    // Merges the valid ids stored under the key with those in the key itself, stores and returns them.
    public static ArrayList<String> collectIds(String hashCodes) {
        // The uppercased input serves both as the preference key and as the source of new ids, so
        // inputs that differ only in case share one entry.
        hashCodes = hashCodes.toUpperCase();
        SharedPreferences mSp = appContext.getSharedPreferences("qa_ad_mob", Context.MODE_PRIVATE);
        Set<String> icIds = new HashSet<>();
        // Ids stored by earlier calls under the same key are validated again as they are read.
        String ss = mSp.getString(hashCodes, "");
        StringTokenizer sk = new StringTokenizer(ss, "_");
        while (sk.hasMoreTokens()) {
            String k = sk.nextToken();
            if (isValidHexId(k)) {
                icIds.add(k);
            }
        }
        // Tokens of the key itself are added too. For example, ABCDEF0123456_XY contributes
        // ABCDEF0123456, while XY fails validation.
        StringTokenizer st = new StringTokenizer(hashCodes, "_");
        while (st.hasMoreTokens()) {
            String h = st.nextToken();
            if (isValidHexId(h)) {
                icIds.add(h);
            }
        }
        ArrayList<String> icIdArray = new ArrayList<>();
        String ts = "";
        // The HashSet drops duplicates, so the list order follows hash iteration, not the order
        // the ids were added.
        for (String id : icIds) {
            icIdArray.add(id);
            // Each id is followed by an underscore, so {ABCDEF0123456} is stored as
            // ABCDEF0123456_. On the next read, StringTokenizer yields no empty trailing token.
            // When no id is valid, "" overwrites the entry.
            ts += (id + "_");
        }
        SharedPreferences.Editor ed = mSp.edit();
        ed.putString(hashCodes, ts);
        ed.commit();
        return icIdArray;
    }

    /**
     * Picks the getter from the default value's simple class name, so the default must be a
     * non-null Integer, Boolean, String, Float or Long. Any other type, a null default, or a
     * stored value of a different type yields null, because the resulting exceptions are caught.
     */
    public static Object getValue(Context c, String key, Object defaultValue) {
        try {
            String type = defaultValue.getClass().getSimpleName();
            SharedPreferences mSp = c.getSharedPreferences("qa_ad_mob", Context.MODE_PRIVATE);
            if ("Integer".equals(type)) {
                return mSp.getInt(key, (Integer) defaultValue);
            } else if ("Boolean".equals(type)) {
                return mSp.getBoolean(key, (Boolean) defaultValue);
            } else if ("String".equals(type)) {
                return mSp.getString(key, (String) defaultValue);
            } else if ("Float".equals(type)) {
                return mSp.getFloat(key, (Float) defaultValue);
            } else if ("Long".equals(type)) {
                return mSp.getLong(key, (Long) defaultValue);
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Uses the same type dispatch as getValue. An unsupported type writes nothing but still
     * applies an empty edit, and a null value throws to the caller. apply stores the value
     * asynchronously.
     */
    public static void putValue(Context c, String key, Object value) {
        String type = value.getClass().getSimpleName();
        SharedPreferences mSp = c.getSharedPreferences("qa_ad_mob", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    public static void saveTimes(Context c, String times, String placementId) {
        SharedPreferences mSp = c.getSharedPreferences("qa_ad_mob", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mSp.edit();
        // Each placement gets its own key by appending placementId to a fixed prefix.
        ed.putString("times_total" + placementId, times);
        ed.commit();
    }

    public static String getTimes(Context c, String placementId) {
        SharedPreferences mSp = c.getSharedPreferences("qa_ad_mob", Context.MODE_PRIVATE);
        // Returns "" when nothing has been saved for the placement.
        return mSp.getString("times_total" + placementId, "");
    }
}

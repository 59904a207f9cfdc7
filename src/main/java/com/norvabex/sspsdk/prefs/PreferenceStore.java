/*
 * A process-wide singleton over two SharedPreferences files, one used by the Spa methods and one
 * by the Dev methods, storing strings, plus a once-per-day marker in the Spa file. Writes use
 * apply(), so they reach memory at once and disk later. Reads of missing keys return the empty
 * string.
 */
package com.norvabex.sspsdk.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.TimeUtils;

import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PreferenceStore {
    private static final String CONST_PREF_FILE_NAME_IAD_SPA = "iad_spa";
    private static final String CONST_PREF_FILE_NAME_IAD_DEV = "iad_dev";

    private static volatile PreferenceStore instance;
    private Context context;

    private PreferenceStore(Context context) {
        // Holding the application context keeps the singleton from retaining whichever Activity or
        // other context the first caller passed.
        this.context = !(context instanceof Application) ? context.getApplicationContext() : context;
    }

    public static PreferenceStore getInstance(Context context) {
        // Uses double-checked locking on a volatile field, so the first caller's context is kept
        // and later context arguments are ignored.
        if (instance != null) {
            return instance;
        }
        synchronized (PreferenceStore.class) {
            if (instance == null) {
                instance = new PreferenceStore(context);
            }
        }
        return instance;
    }

    private String getPreference(String prefFileName, String prefKeyName) {
        SharedPreferences preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        // The file is looked up with MODE_PRIVATE on every call, and this class keeps no cached
        // copy of its own.
        return preferences.getString(prefKeyName, "");
    }

    private void putPreference(String prefFileName, String prefKeyName, String prefValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(prefKeyName, prefValue);
        editor.apply();
    }

    public final String getSpaString(@NonNull String prefKeyName) {
        return getPreference(CONST_PREF_FILE_NAME_IAD_SPA, prefKeyName);
    }

    public final void putSpaString(@NonNull String prefKeyName, String value) {
        putPreference(CONST_PREF_FILE_NAME_IAD_SPA, prefKeyName, value);
    }

    /**
     * All pairs go through one editor and one apply(), so they become visible together, and
     * putSpaMap does the same.
     */
    public final void putSpaValues(@NonNull Map<String, String> spaMap) {
        SharedPreferences preferences = context.getSharedPreferences(CONST_PREF_FILE_NAME_IAD_SPA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : spaMap.keySet()) {
            editor.putString(key, spaMap.get(key));
        }
        editor.apply();
    }

    public final String getDevString(@NonNull String prefKeyName) {
        return getPreference(CONST_PREF_FILE_NAME_IAD_DEV, prefKeyName);
    }

    public final void putDevString(@NonNull String prefKeyName, String value) {
        putPreference(CONST_PREF_FILE_NAME_IAD_DEV, prefKeyName, value);
    }

    public final void putSpaMap(@NonNull Map<String, String> spaMap) {
        SharedPreferences preferences = context.getSharedPreferences(CONST_PREF_FILE_NAME_IAD_SPA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : spaMap.keySet()) {
            editor.putString(key, spaMap.get(key));
        }
        editor.apply();
    }

    /**
     * Returns true and stores the current time under "frst" when TimeUtils.isSameDay says the
     * stored time is not on the same day as now, and returns false otherwise. A missing value
     * reads as 0, and any exception also yields false without storing.
     */
    public final boolean recordFirstColdStart() {
        long now = TimeUtils.now();
        try {
            SharedPreferences preferences = context.getSharedPreferences(CONST_PREF_FILE_NAME_IAD_SPA, Context.MODE_PRIVATE);
            long first = preferences.getLong("frst", 0);
            if (TimeUtils.isSameDay(first, now)) {
                return false;
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("frst", now);
                editor.apply();
                return true;
            }
        } catch (Exception e) {
            Logger.error("firstColdStart(): ", e);
        }
        return false;
    }
}

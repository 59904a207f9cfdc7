package com.evvolin.ssp.ad.codec;

import android.content.Context;

/**
 * Reads the SDK's SharedPreferences files.
 */
public class PreferenceHelper {

    /**
     * Returns "" when the key is absent.
     */
    public static String getString(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }
}

package com.poly.base

import android.content.Context
import com.quadatro.utils.Logger

/**
 * Clears the SDK's preference files after the SDK or the app has been upgraded.
 */
object PrefsCleaner {
    private const val TAG = "PrefsCleaner"

    /**
     * Empties every preference file in [fileKeys] (the short-term and the long-term one) and
     * answers whether all of them could be cleared.
     */
    fun clearPrefs(context: Context?, fileKeys: List<String>): Boolean {
        if (context == null) return false
        var cleared = true
        for (key in fileKeys) {
            for (name in arrayOf(key, key + "_LongTerm")) {
                cleared = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit() && cleared
            }
        }
        return cleared
    }

    fun onVersionUnchanged() {
        Logger.iLog(TAG, "SDK/App version unchanged, prefs kept")
    }
}

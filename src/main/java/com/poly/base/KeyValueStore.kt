package com.poly.base

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.quadatro.utils.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream

/**
 * A simple wrapper of SharedPreferences to define a unified interface.
 */
internal class KeyValueStore private constructor(context: Context, fileKey: String) {
    companion object {
        /**
         * All keys are prefixed with this string.
         */
        const val KEY_PREFIX = "com.quadatro.keyvaluestore"
        private val TAG = "KeyValueStore"
        var instances: HashMap<String, KeyValueStore> = HashMap()
        val keys: MutableSet<String> = mutableSetOf()
        val lock: Any = Any()

        /**
         * Get key value store instance for the given file key
         *
         * @return key value store instance
         */
        fun getInstance(context: Context, fileKey: String): KeyValueStore {
            // Must run before the instance lookup because a fresh marker clears the preferences of
            // an instance that may already be cached.
            val isFirstLaunch = createColdStartMarker(context,fileKey)

            // Instances are cached by the prefixed name, so the same fileKey always maps to one
            // store per process.
            val key = prefixedKey(fileKey)
            // Lookup and insert both run under lock so two threads cannot build two stores for
            // one key and the HashMap is never read while another thread writes it.
            val ret = synchronized(lock) {
                instances[key] ?: KeyValueStore(context, key).also { instances[key] = it }
            }

            if (isFirstLaunch) {
                // Only the short-term prefs are cleared; the "_LongTerm" file survives a first
                // launch.
                ret.clear()
            }
            return ret
        }

        /**
         * Builds the prefixed file key and records it in [keys].
         *
         * @param fileKey
         * @return prefixed key
         */
        fun prefixedKey(fileKey: String): String {
            // keys is a set, so repeated calls for one fileKey record it once.
            synchronized(lock) { keys.add("$KEY_PREFIX.$fileKey") }
            return "$KEY_PREFIX.$fileKey"
        }

        @VisibleForTesting
        fun resetForTesting() = Unit

        /**
         * Determine if sandbox is fresh install.
         */
        private fun createColdStartMarker(context: Context, fileName: String): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // mkdir result is ignored; if the directory already exists this is a no-op.
                AppContextHolder.getDir(context).mkdir()

                val markerFile =
                    File(
                        AppContextHolder.getDir(context),
                        fileName + "_coldStart"
                    )
                // The file's existence is the flag; its written boolean is never read here.
                if (!markerFile.exists()) {
                    var fileOutputStream: FileOutputStream? = null
                    var objectOutputStream: ObjectOutputStream? = null
                    try {
                        markerFile.createNewFile()
                        fileOutputStream = FileOutputStream(markerFile)
                        objectOutputStream = ObjectOutputStream(fileOutputStream)
                        objectOutputStream.writeBoolean(false)
                    } catch (e: IOException) {
                        Logger.iLog(
                            TAG,
                            "Exception in creating the file"
                        )
                    } finally {
                        StreamUtils.closeQuietly(fileOutputStream)
                        StreamUtils.closeQuietly(objectOutputStream)
                    }

                    // No marker, so this must be the first launch
                    return true
                }
            }
            // Marker already exists (or API below N), so this is not treated as the first launch
            return false
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(fileKey, 0)
    /**
     * A second file beside the short-term one holds values that clear() does not touch.
     */
    private val longTermPrefs: SharedPreferences = context.getSharedPreferences(fileKey+"_LongTerm", 0)

    /**
     * The actual value is retrieved from SharedPreferences here. Before doing
     * the actual retrieval, this method determines the type of the default
     * value. If the type of the default value is not supported, then the
     * default value is returned.
     *
     * @param key          The key of the value.
     * @param defaultValue the default value if there is no such key.
     * @return The value of the given key. If such a key or the type of
     * the stored value does not exist, return the default value.
     */
    fun getValue(key: String, defaultValue: Any): Any? {
        // The stored type must match the default's type; SharedPreferences throws
        // ClassCastException if, say, an Int was stored and a Long default is passed.
        return when (defaultValue) {
            is String -> prefs.getString(key, defaultValue as String?)
            is Int -> prefs.getInt(key, defaultValue as Int)
            is Boolean -> prefs.getBoolean(key, defaultValue as Boolean)
            is Long -> prefs.getLong(key, defaultValue as Long)
            else -> {
                Logger.iLog(
                    TAG,
                    "Key type is not supported by pref, returning default value"
                )
                // Unsupported default types such as Float or Double are returned as is without
                // reading the store.
                defaultValue
            }
        }
    }

    /**
     * The actual value is retrieved from the long-term SharedPreferences here.
     * Before doing the actual retrieval, this method determines the type of the
     * default value. If the type of the default value is not supported, then
     * the default value is returned.
     *
     * @param key          The key of the value.
     * @param defaultValue the default value if there is no such key.
     * @return The value of the given key. If such a key or the type of
     * the stored value does not exist, return the default value.
     */
    fun getLongTermValue(key: String, defaultValue: Any): Any? {
        return when (defaultValue) {
            is String -> longTermPrefs.getString(key, defaultValue as String?)
            is Int -> longTermPrefs.getInt(key, defaultValue as Int)
            is Boolean -> longTermPrefs.getBoolean(key, defaultValue as Boolean)
            is Long -> longTermPrefs.getLong(key, defaultValue as Long)
            else -> {
                Logger.iLog(
                    TAG,
                    "Key type is not supported by pref, returning default value"
                )
                defaultValue
            }
        }
    }

    /**
     * Stores the given key/value pair. Proper dynamic type binding
     * is performed according to the type of the value (e.g. long is stored as
     * putLong()).
     *
     * @param key   The key under which you want to store the value.
     * @param value The value you want to store.
     */
    fun putValue(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is String -> editor.putString(key, value as String)
            is Int -> editor.putInt(key, (value as Int))
            is Boolean -> editor.putBoolean(key, (value as Boolean))
            is Long -> editor.putLong(key, (value as Long))
            else -> Logger.iLog(TAG, "Key value store doesn't support this format")
        }
        // apply() writes asynchronously, so a value is visible in memory at once but may not be on
        // disk yet; an unsupported type still commits an empty edit.
        editor.apply()
    }

    /**
     * Stores the given key/value pair in the long-term store. Proper dynamic
     * type binding is performed according to the type of the value (e.g. long
     * is stored as putLong()).
     *
     * @param key   The key under which you want to store the value.
     * @param value The value you want to store.
     */
    fun putLongTermValue(key: String, value: Any) {
        val editor = longTermPrefs.edit()
        when (value) {
            is String -> editor.putString(key, value as String)
            is Int -> editor.putInt(key, (value as Int))
            is Boolean -> editor.putBoolean(key, (value as Boolean))
            is Long -> editor.putLong(key, (value as Long))
            else -> Logger.iLog(TAG, "Key value store doesn't support this format")
        }
        editor.apply()
    }

    /**
     * Checks to see if the value exists without having to retrieve it
     *
     * @param key The key of the value.
     * @return boolean TRUE if exists, FALSE if not.
     */
    fun containsLongTerm(key: String): Boolean {
        return longTermPrefs.contains(key)
    }

    /**
     * Removes all key-value pairs.
     */
    fun clearLongTerm() {
        longTermPrefs.edit().clear().apply()
    }

    /**
     * Checks to see if the value exists without having to retrieve it
     *
     * @param key The key of the value.
     * @return boolean TRUE if exists, FALSE if not.
     */
    fun contains(key: String): Boolean {
        return prefs.contains(key)
    }
    /**
     * Removes all key-value pairs.
     */
    fun clear() {
        prefs.edit().clear().apply()
    }

    /**
     * Removes the key-value pair for the given key, if exists.
     *
     * @param key The key of the value.
     * @return True on exists before remove, false if not.
     */
    fun remove(key: String): Boolean {
        // The check and the removal are separate steps, so two concurrent callers may both see
        // true.
        if (contains(key)) {
            prefs.edit().remove(key).apply()
            return true
        }
        return false
    }

    /**
     * Removes the key-value pair for the given key, if exists.
     *
     * @param key The key of the value.
     * @return True on exists before remove, false if not.
     */
    fun removeLongTerm(key: String): Boolean {
        if (containsLongTerm(key)) {
            longTermPrefs.edit().remove(key).apply()
            return true
        }
        return false
    }
}

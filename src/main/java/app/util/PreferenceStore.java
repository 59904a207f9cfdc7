/*
 * Wraps one private SharedPreferences file behind a lazily created singleton with typed get and
 * put helpers. init must be called before any get or put, because prefs stays null until then and
 * every other method uses it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceStore {
    private static PreferenceStore instance;
    private SharedPreferences prefs;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return this.prefs.getStringSet(key, defaultValue);
    }

    public void init(Context context) {
        this.prefs = context.getSharedPreferences("pap_trans_sdk", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        // apply writes to disk in the background while updating in-memory values at once.
        this.prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        this.prefs.edit().putString(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        this.prefs.edit().putStringSet(key, value).apply();
    }
}

package app.weather.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The weather client's own preferences (the cached authorisation).
 */
public class PrefsStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("weather_sdk", Context.MODE_PRIVATE);
    }

    public static String getString3(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static long getLong3(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}

/*
 * Key-value settings kept in a single-table SQLite file rather than in memory, so each read
 * queries the file. Every value is stored as a string: the typed put methods convert with
 * String.valueOf, and the typed get methods parse getString's result, falling back to the default
 * when it is empty or cannot be parsed. putString and getString each open the database, do one
 * replace or query, and close it again. Both are synchronized on the instance that getInstance
 * shares within a process.
 */
package com.baidu.video.adsdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.baidu.video.base.log.Logger;

public class MultiProcessSharedPref extends SQLiteOpenHelper {
    private static MultiProcessSharedPref instance;

    /**
     * Opens schema version 1 of the named database file; the table is created in onCreate.
     */
    public MultiProcessSharedPref(Context context) {
        super(context, "bdvsdk_multiproc_sharedpref.db", null, 1);
    }

    /**
     * Creates one instance lazily; the context passed on the first call is the one kept.
     */
    public static synchronized MultiProcessSharedPref getInstance(Context context) {
        if (instance == null) {
            instance = new MultiProcessSharedPref(context);
        }
        return instance;
    }

    /**
     * The default goes through getString in string form, so a missing key returns defValue.
     * Boolean.parseBoolean does not throw: any stored text other than "true" (in any case) reads
     * as false, so "yes" gives false.
     */
    public boolean getBoolean(String key, boolean defValue) {
        String defValueStr = String.valueOf(defValue);
        String result = getString(key, defValueStr);
        if (TextUtils.isEmpty(result)) {
            return defValue;
        }
        try {
            return Boolean.parseBoolean(result);
        } catch (Exception e) {
            Logger.debug("MultiProcessSharedPref", e.getMessage());
            return defValue;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // shared_key is the primary key, so the replace in putString overwrites an existing row
        // instead of adding a second one.
        db.execSQL("create table shared_pref(shared_key varchar primary key, value varchar)");
    }

    public void putBoolean(String key, boolean value) {
        String valueStr = String.valueOf(value);
        putString(key, valueStr);
    }

    public void putLong(String key, long value) {
        String valueStr = String.valueOf(value);
        putString(key, valueStr);
    }

    /**
     * A missing key yields the default. Text such as "12x", or a number outside the long range,
     * makes parseLong throw, and the default is returned.
     */
    public long getLong(String key, long defValue) {
        String defValueStr = String.valueOf(defValue);
        String result = getString(key, defValueStr);
        if (TextUtils.isEmpty(result)) {
            return defValue;
        }
        try {
            return Long.parseLong(result);
        } catch (Exception e) {
            Logger.debug("MultiProcessSharedPref", e.getMessage());
            return defValue;
        }
    }

    public void putInt(String key, int value) {
        String valueStr = String.valueOf(value);
        putString(key, valueStr);
    }

    /**
     * An empty key or a null value is ignored, while an empty string value is stored. replace
     * removes any row with the same key and inserts the new one. Errors are logged, not thrown.
     */
    public synchronized void putString(String key, String value) {
        if (TextUtils.isEmpty(key) || (value == null)) {
            Logger.debug("MultiProcessSharedPref", "getString param error, key=" + key + ";value=" + value);
            return;
        }
        // The database is opened here and closed in finally, so no connection is held between
        // calls.
        SQLiteDatabase db = this.getWritableDatabase();
        if (db == null) {
            Logger.debug("MultiProcessSharedPref", "updateMtjOption db null, key=" + key + ";value=" + value);
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("shared_key", key);
            values.put("value", value);
            long result = db.replace("shared_pref", null, values);
            Logger.debug("MultiProcessSharedPref", "putString insert, replace=" + key + ";value=" + value + ";dbResult=" + result);
        } catch (Exception e) {
            Logger.debug("MultiProcessSharedPref", e.getMessage());
        } finally {
            try {
                db.close();
            } catch (Exception e) {
                Logger.debug("MultiProcessSharedPref", e.getMessage());
            }
        }
    }

    /**
     * Works like getLong for int. A stored "3000000000" is outside the int range, parsing fails,
     * and defValue is returned.
     */
    public int getInt(String key, int defValue) {
        String defValueStr = String.valueOf(defValue);
        String result = getString(key, defValueStr);
        if (TextUtils.isEmpty(result)) {
            return defValue;
        }
        try {
            return Integer.parseInt(result);
        } catch (Exception e) {
            Logger.debug("MultiProcessSharedPref", e.getMessage());
            return defValue;
        }
    }

    /**
     * Returns the stored value, or defValue when the key is empty, the database or cursor is null,
     * no row matches, or any exception occurs.
     */
    public synchronized String getString(String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            Logger.debug("MultiProcessSharedPref", "getString param error, key=" + key);
            return defValue;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        if (db == null) {
            Logger.debug("MultiProcessSharedPref", "getString db null, key=" + key);
            return defValue;
        }
        try {
            String selection = "shared_key=?";
            String[] selectionArgs = {key};
            // The query is limited to one row; since shared_key is unique, at most one row can
            // match anyway.
            Cursor cursor = db.query("shared_pref", new String[]{"shared_key", "value"}, selection, selectionArgs, null, null, null, "1");
            if (cursor == null) {
                Logger.debug("MultiProcessSharedPref", "getString cursor null, key=" + key);
                return defValue;
            } else {
                // The loop body runs at most once, because the first row returns its value.
                while (cursor.moveToNext()) {
                    int valueIndex = cursor.getColumnIndex("value");
                    String result = cursor.getString(valueIndex);
                    Logger.debug("MultiProcessSharedPref", "getString result, key=" + key + ";result=" + result);
                    cursor.close();
                    return result;
                }
                // The cursor is closed on either return path.
                cursor.close();
                return defValue;
            }
        } catch (Exception e) {
            Logger.debug("MultiProcessSharedPref", e.getMessage());
        } finally {
            try {
                db.close();
            } catch (Exception e) {
                Logger.debug("MultiProcessSharedPref", e.getMessage());
            }
        }
        return defValue;
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }
}

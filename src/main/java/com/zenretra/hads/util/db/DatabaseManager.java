/*
 * Lazily creates one process-wide instance that owns the SQLite helper. Every query, replace and
 * update goes through synchronized methods on that instance, so calls from different threads run
 * one at a time. Failures are swallowed and reported as sentinel values: a null cursor, a -1 row
 * id or 0 rows.
 */
package com.zenretra.hads.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseManager {
    private Context appContext = null;
    private HadsDbHelper dbHelper = null;
    private static DatabaseManager instance = null;
    private DatabaseManager(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        dbHelper = new HadsDbHelper(appContext);
    }
    /**
     * The context of the first call fixes the instance for good; if it was null, dbHelper stays
     * null and every method returns its failure value.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }
    /**
     * Returns an open cursor the caller must close, or null if the helper is missing or the query
     * throws.
     */
    public final synchronized Cursor query2(String table, String[] columns, String where, String[] whereArgs) {
        Cursor cursor = null;
        if (dbHelper == null) {
            return null;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.query(table, columns, where, whereArgs, null, null, null);
        } catch (Throwable ignored) {}
        return cursor;
    }
    public final synchronized long replace2(String table, ContentValues values) {
        if (dbHelper == null) {
            return -1;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            return db.replace(table, null, values);
        } catch (Throwable ignored) {
            return -1;
        }
    }
    public final synchronized int update2(String table, ContentValues values, String whereClause) {
        if (dbHelper == null) {
            return 0;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // whereClause is passed with no arguments, so callers embed the values in it, as in
            // _id=5.
            return db.update(table, values, whereClause, null);
        } catch (Throwable ignored) {
            return 0;
        }
    }
}

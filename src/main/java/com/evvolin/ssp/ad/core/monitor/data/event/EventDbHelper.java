package com.evvolin.ssp.ad.core.monitor.data.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SQLite event queue: one row per event, in insertion order.
 */
public class EventDbHelper extends SQLiteOpenHelper implements EventStorage {
    public static final int ERROR_DB_WRITE = -1;
    private static final String TABLE = "events";

    public EventDbHelper(Context context) {
        super(context, "ubix_events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT NOT NULL, data TEXT NOT NULL, created_at INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized int addEvent(String appId, JSONObject event) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("data", event.toString());
        values.put("created_at", System.currentTimeMillis());
        try {
            return getWritableDatabase().insert(TABLE, null, values) == -1 ? ERROR_DB_WRITE : 0;
        } catch (Exception e) {
            return ERROR_DB_WRITE;
        }
    }

    @Override
    public synchronized int queryEventCount(String appId) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "app_id = ?", new String[]{appId});
    }

    @Override
    public synchronized void cleanupEvents(String appId, String eventId) {
        if ("DB_DELETE_ALL".equals(eventId)) {
            getWritableDatabase().delete(TABLE, "app_id = ?", new String[]{appId});
        } else {
            getWritableDatabase().delete(TABLE, "app_id = ? AND _id <= ?", new String[]{appId, eventId});
        }
    }

    @Override
    public synchronized String[] generateDataString(String appId, int maxCount) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "data"}, "app_id = ?", new String[]{appId},
                null, null, "_id ASC", String.valueOf(maxCount));
        try {
            JSONArray events = new JSONArray();
            String lastId = null;
            while (cursor.moveToNext()) {
                lastId = cursor.getString(0);
                events.put(new JSONObject(cursor.getString(1)));
            }
            return lastId == null ? null : new String[]{lastId, events.toString()};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
    }
}

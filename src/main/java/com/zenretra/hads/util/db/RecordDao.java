/*
 * Stores and reads download records in table_records through the shared DatabaseManager, keying
 * rows by package name or, when that is empty, by URL. Each method is static and synchronized on
 * the class. Each lookup walks the whole cursor and keeps the last matching _id, so with duplicate
 * keys the last row the cursor yields is the one touched. A lookup that matches nothing leaves the
 * id at -1, and the follow-up update on _id=-1 changes no row. saveRecord creates or refreshes a
 * row, the update methods patch single columns of an existing one, and findRecord and
 * listTodayRecords map rows back into DownloadRecord objects.
 */
package com.zenretra.hads.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenretra.crypto.HashUtil;
import com.zenretra.hads.device.DeviceInfo;

import java.util.ArrayList;

public final class RecordDao {
    /**
     * Acts as an upsert: a row with the same key is rewritten in place and its _id returned,
     * otherwise a new row is inserted and its row id returned. A result of -1 signals a failed
     * lookup or write.
     */
    public static synchronized long saveRecord(Context context, DownloadRecord record) {
        Cursor cursor;
        long ret;
        DatabaseManager db = DatabaseManager.getInstance(context);
        // A non-empty pkgName is the key, and only without one does the URL identify the row; for
        // example, pkgName "" with url "u" looks up url=u.
        if (!TextUtils.isEmpty(record.pkgName)) {
            String[] whereArgs = new String[]{record.pkgName};
            cursor = db.query2("table_records", new String[]{"_id"}, "pkgName=?", whereArgs);
        } else {
            String[] whereArgs = new String[]{record.url};
            cursor = db.query2("table_records", new String[]{"_id"}, "url=?", whereArgs);
        }
        if (cursor == null) {
            return -1;
        }
        int id = -1;
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (id != -1) {
            ContentValues values = new ContentValues();
            values.put("url", record.url);
            // An empty pkgName or appName is left out, so the update keeps whatever the row
            // already holds for it; all other columns are overwritten, nulls included.
            if (!TextUtils.isEmpty(record.pkgName)) {
                values.put("pkgName", record.pkgName);
            }
            if (!TextUtils.isEmpty(record.appName)) {
                values.put("appName", record.appName);
            }
            values.put("downsucc", record.downSucc);
            values.put("downstart", record.downStart);
            values.put("installstart", record.installStart);
            values.put("installsucc", record.installSucc);
            values.put("appactive", record.appActive);
            values.put("notify", record.notify);
            values.put("owner", record.owner);
            values.put("dayOfYear", record.dayOfYear);
            // The existing row keeps filePath, which this update never sets; a null url in the
            // not-null column fails the update, and -1 is returned.
            ret = db.update2("table_records", values, "_id=".concat(String.valueOf(id))) > 0 ? id : -1;
        } else {
            ContentValues values = new ContentValues();
            values.put("url", record.url);
            if (!TextUtils.isEmpty(record.pkgName)) {
                values.put("pkgName", record.pkgName);
            }
            if (!TextUtils.isEmpty(record.appName)) {
                values.put("appName", record.appName);
            }
            values.put("downsucc", record.downSucc);
            values.put("installsucc", record.installSucc);
            values.put("downstart", record.downStart);
            values.put("installstart", record.installStart);
            values.put("appactive", record.appActive);
            values.put("notify", record.notify);
            values.put("owner", record.owner);
            values.put("dayOfYear", record.dayOfYear);
            // The table has no unique key besides _id, and values carries no _id, so replace adds
            // a new row rather than replacing one.
            ret = db.replace2("table_records", values);
        }
        return ret;
    }
    /**
     * A failed query returns without updating any row.
     */
    public static synchronized void updateFilePath(Context context, DownloadRecord record, String pkg) {
        DatabaseManager db = DatabaseManager.getInstance(context);
        ContentValues values = new ContentValues();
        String[] whereArgs = new String[]{pkg};
        // The lookup is by package name only, even when the record was saved under its URL.
        Cursor cursor = db.query2("table_records", new String[]{"_id"}, "pkgName=?", whereArgs);
        if (cursor == null) {
            return;
        }
        int id = -1;
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        // Writes filePath together with dayOfYear and owner, which puts the row into the set that
        // listTodayRecords returns for that day and owner.
        values.put("filePath", record.filePath);
        values.put("dayOfYear", record.dayOfYear);
        values.put("owner", record.owner);
        db.update2("table_records", values, "_id=".concat(String.valueOf(id)));
    }
    /**
     * Returns the last row matching pkg, or url when pkg is empty, with dayOfYear left unread.
     * Returns null when nothing matches or the query fails.
     */
    public static synchronized DownloadRecord findRecord(Context context, String url, String pkg) {
        DownloadRecord record;
        Cursor cursor;
        DatabaseManager db = DatabaseManager.getInstance(context);
        if (!TextUtils.isEmpty(pkg)) {
            String[] whereArgs = new String[]{pkg};
            cursor = db.query2("table_records", new String[]{"_id", "url", "pkgName", "appName", "filePath", "downsucc", "installsucc", "appactive", "notify", "owner", "downstart", "installstart"}, "pkgName=?", whereArgs);
        } else {
            String[] whereArgs = new String[]{url};
            cursor = db.query2("table_records", new String[]{"_id", "url", "pkgName", "appName", "filePath", "downsucc", "installsucc", "appactive", "notify", "owner", "downstart", "installstart"}, "url=?", whereArgs);
        }
        if (cursor == null) {
            return null;
        }
        record = null;
        while (cursor != null && cursor.moveToNext()) {
            if (cursor.getInt(0) != -1) {
                record = new DownloadRecord();
                record.recordId = cursor.getLong(0);
                record.url = cursor.getString(1);
                // Without a stored package name, one is derived from the URL
                if (TextUtils.isEmpty(cursor.getString(2))) {
                    // url is declared not null, so getBytes has a value here; the hash of those
                    // bytes stands in as the package name.
                    record.pkgName = HashUtil.hash(cursor.getString(1).getBytes());
                } else {
                    record.pkgName = cursor.getString(2);
                }
                record.appName = cursor.getString(3);
                record.filePath = cursor.getString(4);
                record.downSucc = cursor.getString(5);
                record.installSucc = cursor.getString(6);
                record.appActive = cursor.getString(7);
                record.notify = cursor.getInt(8);
                record.owner = cursor.getString(9);
                record.downStart = cursor.getString(10);
                record.installStart = cursor.getString(11);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return record;
    }
    /**
     * Returns rows whose dayOfYear equals DeviceInfo.getDateKey() and whose owner is this app's
     * package name, so rows saved under another owner are left out. A failed query yields an empty
     * list, never null.
     */
    public static synchronized ArrayList<DownloadRecord> listTodayRecords(Context context) {
        DatabaseManager db = DatabaseManager.getInstance(context);
        String[] whereArgs = new String[]{String.valueOf(DeviceInfo.getDateKey()), context.getPackageName()};
        Cursor cursor = db.query2("table_records", new String[]{"_id", "url", "pkgName", "appName", "filePath", "downsucc", "installsucc", "appactive", "notify", "owner", "downstart", "installstart"}, "dayOfYear =? and owner =? ", whereArgs);
        ArrayList<DownloadRecord> records = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            if (cursor.getLong(0) != -1) {
                DownloadRecord record = new DownloadRecord();
                record.recordId = cursor.getLong(0);
                record.url = cursor.getString(1);
                // Unlike findRecord, an empty package name is kept as stored, with no hash
                // fallback.
                record.pkgName = cursor.getString(2);
                record.appName = cursor.getString(3);
                record.filePath = cursor.getString(4);
                record.downSucc = cursor.getString(5);
                record.installSucc = cursor.getString(6);
                record.appActive = cursor.getString(7);
                record.notify = cursor.getInt(8);
                record.owner = cursor.getString(9);
                record.downStart = cursor.getString(10);
                record.installStart = cursor.getString(11);
                records.add(record);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return records;
    }
    /**
     * Finds the row by package name and replaces only its url.
     */
    public static synchronized void updateUrl(Context context, DownloadRecord record, String pkg) {
        DatabaseManager db = DatabaseManager.getInstance(context);
        ContentValues values = new ContentValues();
        String[] whereArgs = new String[]{pkg};
        Cursor cursor = db.query2("table_records", new String[]{"_id"}, "pkgName=?", whereArgs);
        if (cursor == null) {
            return;
        }
        int id = -1;
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        values.put("url", record.url);
        db.update2("table_records", values, "_id=".concat(String.valueOf(id)));
    }
    /**
     * Finds the row by url and sets its package name, which lets later lookups by package reach a
     * row first saved under its URL alone.
     */
    public static synchronized void updatePkgName(Context context, String url, String pkg) {
        if (url == null) {
            return;
        }
        DatabaseManager db = DatabaseManager.getInstance(context);
        String[] whereArgs = new String[]{url};
        Cursor cursor = db.query2("table_records", new String[]{"_id"}, "url=?", whereArgs);
        if (cursor == null) {
            return;
        }
        int id = -1;
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("pkgName", pkg);
        db.update2("table_records", values, "_id=".concat(String.valueOf(id)));
    }
}

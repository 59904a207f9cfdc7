package com.evvolin.ssp.ad.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvolin.ssp.ad.download.model.FileInfo;

/**
 * Records of downloaded files, kept in SQLite so the caches survive restarts. Each call opens and
 * closes the database, since callers make a store per lookup.
 */
public class FileInfoStore extends SQLiteOpenHelper {
    private static final String TABLE = "file_info";

    public FileInfoStore(Context context) {
        super(context, "ubix_file_info.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, path TEXT, size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Null when no file is recorded under id.
     */
    public FileInfo getFileInfo(String id) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"path", "size"}, "id = ?", new String[]{id}, null, null, null);
        try {
            return cursor.moveToFirst() ? new FileInfo(id, cursor.getString(0), cursor.getLong(1)) : null;
        } finally {
            cursor.close();
            close();
        }
    }

    public void saveFileInfo(FileInfo fileInfo) {
        ContentValues values = new ContentValues();
        values.put("id", fileInfo.getId());
        values.put("path", fileInfo.getPath());
        values.put("size", fileInfo.getSize());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }
}

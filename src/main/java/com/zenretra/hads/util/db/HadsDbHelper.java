/*
 * Opens the ht.db database at schema version 1 and creates its single table, table_records, the
 * first time it is opened.
 */
package com.zenretra.hads.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HadsDbHelper extends SQLiteOpenHelper {
    public HadsDbHelper(Context context) {
        super(context, "ht.db", (SQLiteDatabase.CursorFactory)null, 1);
    }
    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(" create table  table_records(_id integer primary key autoincrement, url text not null, pkgName text, appName text, filePath text, downsucc text, downstart text, installstart text, installsucc text, appactive text, owner text, notify integer, dayOfYear integer);");
    }
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

/*
 * Defines the SQLite schema for the single table A and how it moves between schema versions, as
 * the SQLiteOpenHelper that DatabaseManager uses. onCreate builds the table at version 2,
 * onUpgrade adds column k to a version 1 table, and onDowngrade drops and rebuilds the table,
 * losing its rows.
 */
package com.norvabex.sspsdk.ui.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.Logger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DatabaseOpenHelper extends SQLiteOpenHelper {

    DatabaseOpenHelper(Context context) {
        // Android compares version 2 with the version stored in the file to choose between
        // onCreate, onUpgrade and onDowngrade.
        super( context, "ssp_sdk_x6t1f.db", null, 2 );
    }

    private static void createTable(@NonNull SQLiteDatabase db) {
        // The if not exists clause lets onDowngrade call this after its drop, and makes a repeated
        // call harmless.
        String createTableSql = "create table if not exists A("
                + " _id integer not null primary key autoincrement,"
                + "c TEXT,"
                + "h TEXT,"
                + "g TEXT,"
                + "a TEXT,"
                + "b TEXT,"
                + "d TEXT,"
                + "e TEXT,"
                + "f INTEGER,"
                + "j INTEGER,"
                + "c_time INTEGER,"
                + "k INTEGER"
                + " );";

        try {
            db.execSQL( createTableSql );
        } catch (SQLiteFullException e) {
            Logger.log( "ssp_db", "createDownloadApkFileTable: ", e );
            throw e;
        } catch (Exception e) {
            Logger.log( "ssp_db", "createDownloadApkFileTable: ", e );
            throw e;
        }
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        if (!db.isOpen()) {
            return;
        }

        createTable( db );
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            try {
                // Drop errors are only logged, so createTable still runs; if the table survived,
                // if not exists leaves it as it is.
                db.execSQL( "DROP TABLE IF EXISTS A" );
            } catch (SQLiteFullException e) {
                Logger.log( "ssp_db", "dropDownloadApkFileTable: ", e );
            } catch (Exception e) {
                Logger.log( "ssp_db", "dropDownloadApkFileTable: ", e );
            }

            createTable( db );
        } catch (Exception e) {
            Logger.log( "DBHelper", "onDowngrade: ", e );
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Returns without changes when the versions do not increase.
        if (oldVersion >= newVersion) {
            Logger.log( "ssp_db", "onUpgrade error, oldVersion bigger then newVersion" );
            return;
        }
        Logger.log( "ssp_db", "onUpgrade: old: ", oldVersion, "new: ", newVersion );

        // alter table: 添加字段

        try {
            StringBuilder sql = new StringBuilder();
            sql.append( "ALTER TABLE A" );

            // Only an upgrade from version 1 adds k, giving ALTER TABLE A ADD k INTEGER; any other
            // old version clears the builder, so the empty check below skips execSQL.
            switch (oldVersion) {
                case 1: // 在版本2添加了一个字段
                    sql.append( " ADD k INTEGER " );
                    break;

                default:
                    sql.setLength( 0 );
                    break;
            }

            String alterSql = sql.toString();
            if (!TextUtils.isEmpty( alterSql )) {
                db.execSQL( alterSql );
            }
        } catch (SQLException e) {
            Logger.log( "ssp_db", "onUpgrade error: ", e );
            throw e;
        }
    }
}

/*
 * Opens the SQLite file named dbName plus ".db" at schema version 1; onCreate and onUpgrade are
 * empty, so no tables are created here.
 */
package com.poly.base

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class EventDbHelper(dbName: String, context: Context?) :
 SQLiteOpenHelper(context, "$dbName.db", null, 1) {
    override fun onCreate(sqLiteDatabase: SQLiteDatabase?) {}
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}
}

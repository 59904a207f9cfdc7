/*
 * Wraps one writable SQLite connection, opened when the object is constructed, and offers insert,
 * delete, update, query and table creation. Each of these catches any exception, logs it and
 * returns a failure value instead of throwing. A reference count guarded by lock pairs every
 * acquire with a release. Acquire lazily builds the subclass-supplied instance, and the release
 * that brings the count to zero closes the connection and clears that instance.
 */
package com.poly.base

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.annotation.VisibleForTesting
import com.quadatro.utils.Logger

@Suppress("TooGenericExceptionCaught")
abstract class DatabaseStore {
    /**
     * Stays null when opening fails in init; every operation dereferences it with !!, and the
     * catch blocks turn the resulting exception into that method's failure value.
     */
    private var database: SQLiteDatabase? = null
    @Volatile
    private var instance: DatabaseStore? = null
    private val lock = Any()
    /**
     * Number of acquire calls not yet matched by release; read and written only inside
     * synchronized(lock).
     */
    private var refCount: Int = 0

    protected abstract fun getDatabaseName(): String
    protected abstract fun createInstance(): DatabaseStore
    protected val logTag: String = "DbStore"

    init {
        try {
            // A failure here is logged and leaves database null rather than failing construction.
            database = EventDbHelper(getDatabaseName(), AppContextHolder.context()!!).writableDatabase
        } catch (e: Exception) {
            Logger.iLog(
                logTag,
                "Exception occurred while getting writable Database connection", e
            )
        }
    }

    companion object {
        @VisibleForTesting
        internal fun clearForTesting() = Unit

        internal fun noOp() = Unit
    }

    /**
     * Increments the reference count and returns the single instance,
     * creating it on first use.
     *
     * @return Single instance for this class
     */

    fun acquire(): DatabaseStore {
        // The count rises on every call, including ones that return an existing instance, so each
        // acquire needs exactly one release.
        synchronized(lock) { refCount++ }

        // Fast path reads the volatile field without locking; the synchronized block checks again
        // so concurrent first callers create only one instance.
        instance?.let { return it }

        synchronized(this) {
            return instance ?: createInstance().also { instance = it }
        }
    }

    fun insert(tableName: String, contentValues: ContentValues): Long =
        try {
            database!!.insertWithOnConflict(
                tableName,
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_IGNORE
            )
        } catch (e: Exception) {
            Logger.iLog(
                logTag,
                "Exception occurred while inserting into DB table " + tableName, e
            )
            -1L
        }

    fun delete(tableName: String, whereClause: String, whereArgs: Array<String>): Int =
        try {
            database!!.delete(tableName, whereClause, whereArgs)
        } catch (e: Exception) {
            Logger.iLog(
                logTag,
                "Exception occurred while deleting from DB for table " + tableName, e
            )
            -1
        }

    fun update(
        tableName: String,
        contentValues: ContentValues,
        whereClause: String,
        whereArgs: Array<String>
    ): Int =
        try {
            // With CONFLICT_IGNORE a conflicting row is left unchanged; the result is the number
            // of rows updated, or -1 from the catch block.
            database!!.updateWithOnConflict(
                tableName,
                contentValues,
                whereClause,
                whereArgs,
                SQLiteDatabase.CONFLICT_IGNORE
            )
        } catch (e: Exception) {
            Logger.iLog(logTag, "Exception occurred while updating in DB", e)
            -1
        }

    @Suppress("LongParameterList")
    fun query(
        tableName: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: String?
    ): MutableList<ContentValues> {
        var cursor: Cursor? = null
        val ret = mutableListOf<ContentValues>()
        try {
            cursor =
                database!!.query(
                    tableName,
                    columns,
                    selection,
                    selectionArgs,
                    groupBy,
                    having,
                    orderBy,
                    limit
                )
            // moveToFirst is false for an empty result, so an empty list comes back; after an
            // exception, rows already copied are still returned.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val contentValues = ContentValues()
                    // Each row is copied into its own ContentValues so the data outlives the
                    // cursor closed in finally.
                    DatabaseUtils.cursorRowToContentValues(cursor, contentValues)
                    ret.add(contentValues)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            Logger.iLog(
                logTag,
                "Exception occurred while querying the DB for table " + tableName, e
            )
        } finally {
            cursor?.close()
        }

        return ret
    }

    fun createTable(tableName: String, tableSchema: String) =
        try {
            // tableSchema must be the parenthesized column list, e.g. ("events", "(id INTEGER
            // PRIMARY KEY, body TEXT)") runs CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY
            // KEY, body TEXT).
            database!!.execSQL("CREATE TABLE IF NOT EXISTS $tableName $tableSchema")
        } catch (e: Exception) {
            Logger.iLog(
                logTag,
                "Exception occurred while creating table $tableName", e
            )
        }

    fun release() {
        try {
            synchronized(lock) {
                refCount--
                if (refCount == 0) {
                    // Only the release that brings the count to zero closes; after two acquires,
                    // the first release leaves the connection open and the second closes it.
                    database!!.close()
                    instance = null
                }
            }
        } catch (e: Exception) {
            Logger.iLog(
                logTag,
                "Exception occurred while closing the database instance", e
            )
        }
    }
}

/*
 * Stores crash and caught-exception events in a single crash_event table through DatabaseStore.
 * Each companion function opens a fresh CrashEventStore and maps CrashEventRecord to and from
 * ContentValues to insert, update, delete or read rows. The other functions need the table that
 * createTable creates.
 */
package com.poly.base

import android.content.ContentValues
import com.quadatro.utils.Logger

class CrashEventStore :DatabaseStore() {
    /**
     * The database name is the configured prefix joined directly to the suffix, with no separator.
     */
    override fun getDatabaseName(): String {
        return DatabaseHolder.config.prefix + DatabaseHolder.config.suffix
    }

    companion object CrashEventCompanion {
        private fun logMessage(s: String) {
            Logger.log(3, "CrashDbStore", s)

        }
        const val TABLE_CRASH_EVENT = "crash_event"
        const val COLUMN_ID = "id"
        const val COLUMN_CRASH_NAME = "crashName"
        const val COLUMN_CRASH_THREAD = "crashThread"
        const val COLUMN_CRASH_STACK = "crashStack"
        const val COLUMN_CRASH_MESSAGE = "crashMessage"
        const val COLUMN_EVENT_ID = "eventId"
        const val COLUMN_RETRY_COUNT = "retryCount"
        const val COLUMN_RETRY_INTERVAL = "retryInterval"
        const val COLUMN_LAST_TEMPTS = "lastTempts"
        const val COLUMN_EVENT_CREATED_TS ="eventCreatedTs"
        const val COLUMN_CRASH_TYPE="crashType"
        const val COLUMN_REMARK="remark"
        const val TYPE_CRASH="crash"
        const val TYPE_CATCH="catch"

        fun deleteEvent(crashEvent: CrashEventRecord?) {
            if (crashEvent == null) {
                return
            }
            val crashEventDb = CrashEventStore()
            val selection = "$COLUMN_EVENT_ID=? "
            // A record whose eventId is null is matched against an empty string, so it deletes
            // only rows whose eventId is empty.
            val selectionArgs = arrayOf(crashEvent.eventId ?: "")
            crashEventDb.delete(TABLE_CRASH_EVENT, selection, selectionArgs)
        }

        fun updateEvent(crashEvent: CrashEventRecord?) {
            if (crashEvent == null) {
                return
            }
            val crashEventDb = CrashEventStore()
            val contentValues = crashEvent.toContentValues()
            // Every column in the record's ContentValues is written. The returned result is only
            // logged, not returned.
            val result = crashEventDb.update(
                TABLE_CRASH_EVENT,
                contentValues, " and $COLUMN_EVENT_ID=?",
                arrayOf(crashEvent.eventId.toString())
            )
            logMessage("updateEvent: $result")
        }

        fun createTable() {
            val crashEventStore = CrashEventStore()
            crashEventStore.createTable(TABLE_CRASH_EVENT, CREATE_TABLE_SQL)
            logMessage(" createTable")
        }

        fun loadAllEvents(): ArrayList<CrashEventRecord> {
            val crashEventList = ArrayList<CrashEventRecord>()
            // All-null arguments read every column of every row, and an empty table gives an empty
            // list.
            val events = CrashEventStore().query(TABLE_CRASH_EVENT, null, null, null, null, null, null, null)
            if (events.isNotEmpty()) {
                for (event in events) {
                    val crashEvent = CrashEventRecord().fromContentValues(event)
                    crashEventList.add(crashEvent)
                }
            }
            return crashEventList
        }
        fun insertEvent(crashEventRecord: CrashEventRecord) {
            val crashEvent = CrashEventStore()
            crashEvent.insert(TABLE_CRASH_EVENT, crashEventRecord.toContentValues())
        }

        /**
         * Holds only the parenthesised column list, because createTable passes the table name
         * separately. Every column except the autoincrement id is NOT NULL, so toContentValues
         * must supply a value for each of them or the row is rejected.
         */
        const val CREATE_TABLE_SQL = "($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + "$COLUMN_EVENT_ID TEXT NOT NULL, " + "$COLUMN_CRASH_NAME TEXT NOT NULL, " + "$COLUMN_CRASH_THREAD TEXT NOT NULL, " + "$COLUMN_CRASH_STACK TEXT NOT NULL, " + "$COLUMN_CRASH_MESSAGE TEXT NOT NULL, " + "$COLUMN_RETRY_COUNT INTEGER NOT NULL, " + "$COLUMN_RETRY_INTERVAL TEXT NOT NULL, " + "$COLUMN_LAST_TEMPTS TEXT NOT NULL, " +"$COLUMN_EVENT_CREATED_TS TEXT NOT NULL ," +"$COLUMN_REMARK TEXT NOT NULL ," +"$COLUMN_CRASH_TYPE TEXT NOT NULL )"
    }
    override fun createInstance(): DatabaseStore {
        // The store serves as its own DatabaseStore instance instead of building a new one.
        return this
    }


}

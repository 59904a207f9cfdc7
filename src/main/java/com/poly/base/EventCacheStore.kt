package com.poly.base

import android.content.ContentValues

/**
 * The custom events (CustomEventManager) waiting to be sent, in the custom_event table.
 */
class EventCacheStore private constructor() : DatabaseStore() {

    override fun getDatabaseName(): String = DatabaseHolder.config.prefix + DatabaseHolder.config.suffix

    override fun createInstance(): DatabaseStore = this

    fun insertEvent(record: CustomEventRecord) {
        insert(TABLE_NAME, toContentValues(record))
    }

    fun updateEvent(record: CustomEventRecord) {
        update(TABLE_NAME, toContentValues(record), "eventId=?", arrayOf(record.eventId ?: ""))
    }

    fun deleteEvent(record: CustomEventRecord) {
        delete(TABLE_NAME, "eventId=?", arrayOf(record.eventId ?: ""))
    }

    /**
     * Removes the events that were sent or have no retries left.
     */
    fun deleteUnusedEvents() {
        delete(TABLE_NAME, "hasReported=? or retryCount=?", arrayOf("1", "0"))
    }

    fun getReportFailedEventList(): List<CustomEventRecord?> =
        query(TABLE_NAME, null, "hasReported=?", arrayOf("0"), null, null, null, null).map {
            CustomEventRecord(
                it.getAsInteger("id"), it.getAsString("eventId"), it.getAsString("eventName"),
                it.getAsString("eventMessage"), it.getAsString("remark"), it.getAsLong("createdTime"),
                it.getAsLong("lastAttemptedTime"), it.getAsInteger("retryCount"), it.getAsLong("retryInterval"),
                it.getAsInteger("hasReported")
            )
        }

    private fun toContentValues(record: CustomEventRecord) = ContentValues().apply {
        put("eventId", record.eventId)
        put("eventName", record.eventName)
        put("eventMessage", record.eventMessage)
        put("remark", record.remark)
        put("createdTime", record.createdTime)
        put("lastAttemptedTime", record.lastAttemptedTime)
        put("retryCount", record.retryCount)
        put("retryInterval", record.retryInterval)
        put("hasReported", record.hasReported)
    }

    companion object {
        const val TABLE_NAME = "custom_event"
        private const val CREATE_TABLE_SQL = "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, eventId TEXT NOT NULL, " +
                "eventName TEXT NOT NULL, eventMessage TEXT, remark TEXT, createdTime INTEGER NOT NULL, " +
                "lastAttemptedTime INTEGER NOT NULL, retryCount INTEGER NOT NULL, retryInterval INTEGER NOT NULL, " +
                "hasReported INTEGER NOT NULL)"

        /**
         * Like the other stores, each use opens the store, creating its table when it is missing.
         */
        fun getInstance(): EventCacheStore = EventCacheStore().also { it.createTable(TABLE_NAME, CREATE_TABLE_SQL) }
    }
}

/*
 * Holds one crash report as a retryable event and converts it to and from Android ContentValues
 * under fixed column keys, so a record can be written out and rebuilt with both its crash text and
 * its retry timing.
 */
package com.poly.base

import android.content.ContentValues
import java.util.UUID

/**
 * Unless values are given, each record gets a fresh random eventId and the current time, with 3
 * retries at a 15000 ms interval; the timing values are passed up to AdEvent.
 */
class CrashEventRecord(
    val eventId: String = UUID.randomUUID().toString(),
    var crashName: String? = "",
    var crashThread: String? = "",
    var crashStack: String? = "",
    var crashMessage: String? = "",
    var crashType: String? = "",
    var remark: String? = "",
    lastTempts: Long = 0L,
    retryCount: Int = 3,
    retryInterval: Long = 15 * 1000L,
    eventCreatedTs: Long = System.currentTimeMillis(),
) : AdEvent(lastTempts, retryCount, retryInterval, eventCreatedTs) {

    /**
     * Equality depends only on the exact runtime class and eventId, so two records with the same
     * id but different crash text compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SdkEvent
        if (eventId != other.eventId) return false
        return true
    }

    fun toContentValues(): ContentValues {
        val values = ContentValues()
        values.put("eventId", eventId)
        values.put("retryCount", retryCount)
        // The column key is lastTempts while the value comes from lastAttemptedTime;
        // fromContentValues reads the same key back.
        values.put("lastTempts", lastAttemptedTime)
        values.put("eventCreatedTs", createdTime)
        values.put("retryInterval", retryInterval)

        values.put("crashName", crashName)
        values.put("crashThread", crashThread)
        values.put("crashStack", crashStack)
        values.put("crashMessage", crashMessage)
        values.put("crashType", crashType)
        values.put("remark", remark)
        return values
    }

    /**
     * Builds a new record rather than changing this one. The eventId and numeric keys must be
     * present, because getAsString, getAsInteger and getAsLong return null for a missing key, and
     * null cannot be passed to those non-null parameters.
     */
    fun fromContentValues(values: ContentValues): CrashEventRecord {
        val retryCount = values.getAsInteger("retryCount")
        val retryInterval = values.getAsLong("retryInterval")
        val lastAttemptedTime = values.getAsLong("lastTempts")
        val createTime = values.getAsLong("eventCreatedTs")
        val eventId = values.getAsString("eventId")

        val crashName = values.getAsString("crashName")
        val crashThread = values.getAsString("crashThread")
        val crashStack = values.getAsString("crashStack")
        val crashMessage = values.getAsString("crashMessage")
        val crashType = values.getAsString("crashType")
        val remark = values.getAsString("remark")

        return CrashEventRecord(
            eventId = eventId,
            crashName = crashName,
            crashThread = crashThread,
            crashStack = crashStack,
            crashMessage = crashMessage,
            crashType = crashType,
            remark = remark,
            lastTempts = lastAttemptedTime,
            retryCount = retryCount,
            retryInterval = retryInterval,
            eventCreatedTs = createTime
        )
    }


}

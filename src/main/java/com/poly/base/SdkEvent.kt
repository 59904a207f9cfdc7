/*
 * Represents one SDK event with retry bookkeeping, converted to and from ContentValues rows. The
 * constructor gives each new event a random UUID, a retry count of 3 and a retry interval of
 * 15000. It hands the timing and retry fields to AdEvent, which exposes them as the properties
 * used here. toContentValues and fromContentValues map the same fields to the same column names,
 * storing lastAttemptedTime and createdTime as lastAttemptTs and eventCreatedTs. Equality rests
 * only on eventId and requestId.
 */
package com.poly.base

import android.content.ContentValues
import java.util.UUID

class SdkEvent(
    val eventId: String? = UUID.randomUUID().toString(),
    val eventType: String? = null,
    val requestId: String? = null,
    var url: String = "",
    lastAttemptedTime: Long = 0,
    retryCount: Int = 3,
    retryInterval: Long = 15000,
    var placementId: String? = null,
    var thirdPartyPlacementId: String? = null,
    var networkLatency: Long = 0,
    var hasReported: Int = 0,
    var error: String = "",
    var placementType: Int? = null,
    var channelName: String? = null,
    var auctionStrategy: Int? = null,
    var pubPrice: Int? = null,
    var advPrice: Int? = null,
    var adnName: String? = null,
    var placementGroupId: String? = null,
    var placementGroupName: String? = null,
    var experimentId: Int? = null,
    var experimentTag: String? = null,
    var remark: String? = "",
    createdTime: Long = System.currentTimeMillis(),
) : AdEvent(lastAttemptedTime, retryCount, retryInterval, createdTime) {

    /**
     * Equality and hashCode both use eventId and requestId, so events equal here always share
     * the same hash, whatever their urls.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance is never equal to an SdkEvent
        // even with matching ids.
        if (other?.javaClass != javaClass) return false
        other as SdkEvent
        if (eventId != other.eventId) return false
        if (requestId != other.requestId) return false
        return true
    }

    override fun hashCode(): Int {
        // Null ids count as 0, so an event with both ids null hashes to 0; otherwise the eventId
        // hash is multiplied by 31 before the requestId hash is added.
        return (eventId?.hashCode() ?: 0) * 31 + (requestId?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // placementType is printed under the label adType, and pubPrice and advPrice are not
        // printed.
        return ("SDKEvent{ eventId='" + eventId + '\'' +
                ", eventType='" + eventType + '\'' +
                ", requestId='" + requestId + '\'' +
                ", url='" + this.url + '\'' +
                ", networkLatency=" + this.networkLatency +
                ", hasReported=" + this.hasReported +
                ", error='" + this.error + '\'' +
                ", lastAttemptedTime=" + lastAttemptedTime +
                ", retryCount=" + retryCount +
                ", retryInterval=" + retryInterval +
                ", createdTime = " + createdTime +
                ", placementId = " + placementId +
                ", thirdPartyPlacementId = " + thirdPartyPlacementId +
                ", channelName = " + channelName +
                ", adType = " + placementType +
                ", auctionStrategy = " + auctionStrategy +
                ", adnName = " + adnName +
                ", placementGroupId = " + placementGroupId +
                ", placementGroupName = " + placementGroupName +
                ", experimentId = " + experimentId +
                ", experimentTag = " + experimentTag +
                ", remark = " + remark +
                '}')
    }

    /**
     * Column names here must match the keys read in fromContentValues; null nullable fields are
     * stored as null values rather than left out.
     */
    fun toContentValues(): ContentValues {
        return ContentValues().apply {
            put("eventType", eventType)
            put("requestId", requestId)
            put("eventId", eventId)
            put("url", url)
            put("retryCount", retryCount)
            put("retryInterval", retryInterval)
            put("lastAttemptTs", lastAttemptedTime)
            put("hasReported", hasReported)
            put("networkLatency", networkLatency)
            put("placementId", placementId)
            put("thirdPartyPlacementId", thirdPartyPlacementId)
            put("error", error)
            put("channelName", channelName)
            put("eventCreatedTs", createdTime)
            put("pubPrice", pubPrice)
            put("advPrice", advPrice)
            put("placementType", placementType)
            put("auctionStrategy", auctionStrategy)
            put("adnName", adnName)
            put("placementGroupId", placementGroupId)
            put("placementGroupName", placementGroupName)
            put("experimentId", experimentId)
            put("experimentTag", experimentTag)
            put("remark", remark)
        }
    }

    /**
     * Reads nothing from the receiver and returns a new SdkEvent, so any instance can serve as the
     * converter. The stored eventId replaces the UUID default, so a round-tripped event stays
     * equal to the one written.
     */
    fun fromContentValues(contentValues: ContentValues): SdkEvent {
        val eventId = contentValues.getAsString("eventId")
        val requestId = contentValues.getAsString("requestId")
        val eventType = contentValues.getAsString("eventType")
        // url, retryCount, retryInterval, lastAttemptTs, hasReported, networkLatency and
        // eventCreatedTs feed non-null constructor parameters, so each column must be present and
        // convertible; otherwise the getter returns null and the construction below throws.
        val url = contentValues.getAsString("url")
        val retryCount = contentValues.getAsInteger("retryCount")
        val retryInterval = contentValues.getAsLong("retryInterval")
        val lastAttemptTs = contentValues.getAsLong("lastAttemptTs")
        val hasReported = contentValues.getAsInteger("hasReported")
        val networkLatency = contentValues.getAsLong("networkLatency")
        val placementId = contentValues.getAsString("placementId")
        val thirdPartyPlacementId = contentValues.getAsString("thirdPartyPlacementId")
        val error = contentValues.getAsString("error")
        val channelName = contentValues.getAsString("channelName")
        val eventCreatedTs = contentValues.getAsLong("eventCreatedTs")
        val placementType = contentValues.getAsInteger("placementType")
        val auctionStrategy = contentValues.getAsInteger("auctionStrategy")
        val pubPrice = contentValues.getAsInteger("pubPrice")
        val advPrice = contentValues.getAsInteger("advPrice")
        val adnName = contentValues.getAsString("adnName")
        val placementGroupId = contentValues.getAsString("placementGroupId")
        val placementGroupName = contentValues.getAsString("placementGroupName")
        // Read as a string and then parsed, so an experimentId stored as either a number or
        // numeric text is accepted; non-numeric text throws NumberFormatException.
        val experimentId = contentValues.getAsString("experimentId")?.toInt()
        val experimentTag = contentValues.getAsString("experimentTag")
        val remark = contentValues.getAsString("remark")

        // Arguments are positional and must keep the constructor's order; eventCreatedTs goes last
        // into createdTime, so the current-time default is not used.
        val sdkEvent = SdkEvent(
            eventId,
            eventType,
            requestId,
            url,
            lastAttemptTs,
            retryCount,
            retryInterval,
            placementId,
            thirdPartyPlacementId,
            networkLatency,
            hasReported,
            error,
            placementType,
            channelName,
            auctionStrategy,
            pubPrice,
            advPrice,
            adnName,
            placementGroupId,
            placementGroupName,
            experimentId,
            experimentTag,
            remark,
            eventCreatedTs
        )
        return sdkEvent
    }
}

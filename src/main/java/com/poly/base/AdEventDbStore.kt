/*
 * Keeps ad tracking events as rows of the ad_event table and moves them between SdkEvent and
 * ContentValues. Each companion function builds a fresh store, runs one insert, query, update or
 * delete on it, and calls release before returning, so no store is shared between calls.
 * createTable has to have run before the other functions can use the table. Events are added, read
 * back while hasReported is '0', written back after an attempt, and then deleted either per
 * request after being reported or in bulk by deleteFailedEvents.
 */
package com.poly.base

import android.content.ContentValues
import android.util.Log
import com.quadatro.utils.Logger

class AdEventDbStore : DatabaseStore() {
    init {
        // Every companion call builds its own store and releases it once, so the store counts
        // itself acquired and that release closes its connection.
        acquire()
    }

    companion object {
        const val TABLE_NAME = "ad_event"
        const val ID = "id"
        const val REQUEST_ID = "requestId"
        const val EVENT_ID = "eventId"
        const val EVENT_TYPE = "eventType"
        const val RETRY_COUNT = "retryCount"
        const val RETRY_INTERVAL = "retryInterval"
        const val URL = "url"
        const val LAST_ATTEMPT_TS = "lastAttemptTs"
        const val EVENT_CREATED_TS = "eventCreatedTs"
        const val HAS_REPORTED = "hasReported"
        const val PLACEMENT_ID = "placementId"
        const val NETWORK_LATENCY = "networkLatency"
        const val ERROR = "error"
        const val CHANNEL_NAME = "channelName"
        const val THIRD_PARTY_PLACEMENT_ID = "thirdPartyPlacementId"
        const val AUCTION_STRATEGY = "auctionStrategy"

        const val ADN_NAME = "adnName"
        const val ADV_PRICE = "advPrice"
        const val PUB_PRICE = "pubPrice"
        const val PLACEMENT_TYPE = "placementType"

        const val PLACEMENT_GROUP_ID = "placementGroupId"
        const val PLACEMENT_GROUP_NAME = "placementGroupName"
        const val EXPERIMENT_ID = "experimentId"
        const val EXPERIMENT_TAG = "experimentTag"
        const val REMARK = "remark"

        /**
         * Holds only the parenthesized column list, because createTable receives the table name
         * separately. Only error, the placement group, experiment and remark columns allow null,
         * so toContentValues must fill every other column or an insert would break a NOT NULL
         * constraint.
         */
        const val CREATE_TABLE_SQL =
                "(" +
                        "$ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "$EVENT_ID TEXT NOT NULL, " +
                        "$REQUEST_ID TEXT NOT NULL, " +
                        "$EVENT_TYPE TEXT NOT NULL, " +
                        "$PLACEMENT_ID TEXT NOT NULL, " +
                        "$THIRD_PARTY_PLACEMENT_ID TEXT NOT NULL, " +
                        "$NETWORK_LATENCY TEXT NOT NULL, " +
                        "$RETRY_COUNT INTEGER NOT NULL, " +
                        "$RETRY_INTERVAL TEXT NOT NULL, " +
                        "$LAST_ATTEMPT_TS TEXT NOT NULL, " +
                        "$EVENT_CREATED_TS TEXT NOT NULL, " +
                        "$HAS_REPORTED INTEGER NOT NULL, " +
                        "$ERROR TEXT, " +
                        "$CHANNEL_NAME TEXT NOT NULL, " +
                        "$AUCTION_STRATEGY INTEGER NOT NULL, " +
                        "$ADN_NAME TEXT NOT NULL, " +
                        "$ADV_PRICE INTEGER NOT NULL, " +
                        "$PUB_PRICE INTEGER NOT NULL, " +
                        "$PLACEMENT_TYPE INTEGER NOT NULL, " +
                        "$URL TEXT NOT NULL, " +
                        "$PLACEMENT_GROUP_ID TEXT , " +
                        "$PLACEMENT_GROUP_NAME TEXT , " +
                        "$EXPERIMENT_ID TEXT , " +
                        "$EXPERIMENT_TAG TEXT , " +
                        "$REMARK TEXT " +
                        " )"

        /**
         * Nothing checks for an existing table here, so whether a second call is harmless depends
         * on DatabaseStore.createTable.
         */
        fun createTable() {
            AdEventDbStore().run {
                createTable(TABLE_NAME, CREATE_TABLE_SQL)
                release()
                log(" createTable")
            }
        }

        private fun log(v: String) {
            Logger.log(Log.DEBUG.toByte(), "AdEventDbStore", v)
        }

        /**
         * A null event is ignored. Rows are matched on requestId, eventId and eventType together,
         * so every row sharing all three is overwritten with the event's values.
         */
        fun updateEvent(event: SdkEvent?) {
            if (event == null) return
            AdEventDbStore().run {
                val result = update(
                    TABLE_NAME,
                    event.toContentValues(), "$REQUEST_ID=? and $EVENT_ID=? and $EVENT_TYPE=?",
                    arrayOf(event.requestId.toString(), event.eventId.toString(), event.eventType.toString())
                )
                log("updateEvent: $result")
                release()
            }
        }


        /**
         * Selects rows whose retryCount has reached 0 or that are already reported. Each row is
         * rebuilt as an SdkEvent and handed to deleteEvent, which opens its own store per row and
         * deletes by eventId alone.
         */
        fun deleteFailedEvents() {
            AdEventDbStore().run {
                val query = query(
                    TABLE_NAME,
                    null,
                    "$RETRY_COUNT= 0 or $HAS_REPORTED='1'",
                    null,
                    null,
                    null,
                    null,
                    null
                )
                // Releases before the early return, so the store acquired in init is not left open
                // when nothing matches.
                if (query.isNullOrEmpty()) {
                    release()
                    return
                }
                for (value in query) {
                    deleteEvent(SdkEvent().fromContentValues(value))
                }
                release()
            }
        }

        fun addEvent(event: SdkEvent) {
            AdEventDbStore().run {
                val insert = insert(TABLE_NAME, event.toContentValues())
                log("addEvent result=$insert")
                release()
            }
        }

        /**
         * Returns an empty list, never null, when no row matches. The list follows whatever order
         * query returns.
         */
        fun getUnreportedEvents(): List<SdkEvent> {
            AdEventDbStore().run {
                val result = mutableListOf<SdkEvent>()
                val query = query(TABLE_NAME, null, " $HAS_REPORTED='0'", null, null, null, null, null)
                if (query.isNullOrEmpty()) {
                    release()
                    return result
                }
                for (item in query) {
                    result.add(SdkEvent().fromContentValues(item))
                }
                release()
                return result
            }
        }


        /**
         * Deletes at most one reported click and one reported impression per call, since
         * findReportedEvent returns only the first match of each type.
         */
        fun removeEvents(requestId: String) {
            if (requestId.isEmpty()) return
            findReportedEvent(requestId, "click")?.run {
                deleteEvent(this)
                log("removeEvent: click")
            }
            findReportedEvent(requestId, "impression")?.run {
                deleteEvent(this)
                log("removeEvent: imp")
            }
        }

        /**
         * Deletion keys on eventId only. A null eventId is passed as an empty-string argument
         * rather than skipping the delete.
         */
        fun deleteEvent(event: SdkEvent?) {
            if (event == null) return
            AdEventDbStore().run {
                delete(TABLE_NAME, "$EVENT_ID=? ", arrayOf(event.eventId ?: ""))
                release()

            }
        }

        /**
         * Matches on requestId, the given event type and hasReported '1'. Only the first matching
         * row is returned.
         */
        fun findReportedEvent(requestId: String, trackerType: String): SdkEvent? {
            if (requestId.isEmpty()) return null
            AdEventDbStore().run {
                val query = query(
                    TABLE_NAME,
                    null,
                    " $REQUEST_ID=? and $EVENT_TYPE=? and $HAS_REPORTED='1'",
                    arrayOf(requestId, trackerType),
                    null,
                    null,
                    null,
                    null
                )
                if (query.isNullOrEmpty()) {
                    release()
                    return null
                }
                // Release comes before the conversion, which reads the already returned result
                // rather than the store.
                release()
                return SdkEvent().fromContentValues(query.first())
            }
        }
    }

    /**
     * The name is the config prefix followed by its suffix, so every AdEventDbStore opens the
     * database that DatabaseHolder.config names.
     */
    override fun getDatabaseName(): String {
        return DatabaseHolder.config.run {
            prefix + suffix
        }
    }

    /**
     * Returns this store rather than creating a new one.
     */
    override fun createInstance(): DatabaseStore = this
}

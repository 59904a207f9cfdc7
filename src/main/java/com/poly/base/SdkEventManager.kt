package com.poly.base

import android.text.TextUtils
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.core.networks.NetworkRequest
import com.quadatro.utils.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

internal object SdkEventManager {
    private val TAG = "SDKEventManager"
    /**
     * Tracker and report work run in separate scopes so cancelAll can stop both, and SupervisorJob
     * keeps one failed child from cancelling its siblings.
     */
    private val trackerScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val reportScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    internal fun init() {
        // Initialize EventCacheManager if needed
        EventCacheManager.getInstance()

        // Start async task to retry failed events
        retryFailedEvents()
    }
    internal fun cancelAll() {
        // Cancel all coroutines within custom scopes
        trackerScope.coroutineContext.cancelChildren()
        // Only the children are cancelled, so both scopes can launch again after a restart.
        reportScope.coroutineContext.cancelChildren()
    }

    internal fun deleteUnusedCache() {
        // Delete unused cache using EventCacheManager
        EventCacheManager.getInstance().clearInvalid()
        Log.d(TAG, "delete unused event cache.")
    }

    // --- Private Helper Functions ---

    /**
     * Retries reporting failed events that have not been reported yet.
     */
    private fun retryFailedEvents() {
        reportScope.launch { // Use custom reportScope
            // Only events with hasReported == 0 are resent; null entries and already reported ones
            // are skipped.
            EventCacheManager.getInstance().getFailedEvents().forEach { event ->
                if (event != null && event.hasReported == 0) {
                    // Use the specific function for cached events
                    reportCachedEvent(event)
                }
            }
        }
    }

    /**
     * Reports a non-cached event (newly created).
     */
    internal suspend fun reportEvent(eventType: String, sessionId: String? = "", placementType: String? = "", channelName: String? = "", remark: String? = "") {
        // Any exception in building, caching or sending is logged and reported, so a tracker call
        // never propagates an error to its caller.
        try {
            val eventJson = buildEventJson(eventType, sessionId, placementType, channelName, remark)

            val error = eventJson.optString("error", "")
            val networkLatency = eventJson.optLong("networkLatency", 0L)

            val eventInfo = AdEventInfo(
                UUID.randomUUID().toString(),
                eventType,
                sessionId,
                "https://events.example/mediation/sdk/reportEvent",
                networkLatency,
                error,
                0L
            )
            // An empty or null channel name leaves the field as the constructor set it.
            if (!TextUtils.isEmpty(channelName)) {
                eventInfo.adnName = channelName
            }
            Log.d(TAG, "reportAdEvent  $eventJson")

            // Save initial event to DB
            EventCacheManager.getInstance().saveEvent(eventInfo)

            // Build the request using the helper
            val request = buildRequest(eventInfo, eventJson)

            // Send the event; updateEventInDB handles the result
            EventSender.reportEvent(request, ::updateEventInDB)

        } catch (e: Exception) {
            Log.d(TAG, "reportEvent error ", e)
            CrashManager.fireCatchEvent(TAG, "reportEvent", e)
        }
    }

    /**
     * Reports a previously cached event that failed previously.
     */
    private suspend fun reportCachedEvent(eventInfo: AdEventInfo) {
        // An event without a type cannot rebuild its JSON and is dropped silently without a send.
        val eventType = eventInfo.eventType ?: return // Need eventType to build params

        // Rebuild the JSON object first
        val eventJson = buildEventJson(eventType, eventInfo.requestId)

        // Build the request using the helper
        val request = buildRequest(eventInfo, eventJson)

        // Send the event; updateEventInDB handles the result
        EventSender.reportEvent(request, ::updateEventInDB)
    }

    /**
     * Handles the success/failure of sending an event and updates the DB accordingly.
     * Used by both reportEvent and reportCachedEvent.
     */
    private fun updateEventInDB(rq: EventRequest?, success: Boolean) {
        val request = rq ?: return // Exit if request is null
        val event = request.event ?: return // Exit if event is null
        // Only AdEventInfo records go through the cache manager; any other event type is ignored.
        if (event !is AdEventInfo)
            return

        if (success) {
            event.hasReported = 1
            EventCacheManager.getInstance().updateEvent(event)
        } else {
            event.hasReported = 0
            // With a retry count of zero the event is only updated; otherwise the count goes down and the event is saved
            val shouldUpdate = request.event?.retryCount == 0
            if (shouldUpdate) {
                EventCacheManager.getInstance().updateEvent(event)
                return
            } else {
                // Each failed attempt spends one retry before the event is saved for another pass.
                event.retryCount = (event.retryCount) - 1
                EventCacheManager.getInstance().saveOrUpdate(event)
            }
        }
    }


    // --- Parameter Building Helpers ---

    // Helper to add optional parameters
    private fun fillEventJson(
        mutableParams: JSONObject, eventType: String, sessionId: String? = "", placementType: String? = "", channelName: String? = "", remark: String? = ""
    ): JSONObject {
        mutableParams.put("eventType", eventType)
        // sessionId is always written, even when null or empty, unlike the optional keys below.
        mutableParams.put("sessionId", sessionId)

        if (!TextUtils.isEmpty(placementType)) {
            mutableParams.put("placementType", placementType)
        }
        if (!TextUtils.isEmpty(channelName)) {
            // The channel name is written under two keys, so both carry the same value.
            mutableParams.put("channelName", channelName)
            mutableParams.put("adnName", channelName)
        }
        if (!TextUtils.isEmpty(remark)) {
            mutableParams.put("remark", remark)
        }
        return mutableParams
    }

    private fun buildEventJson(eventType: String, sessionId: String? = "", placementType: String? = "", channelName: String? = "", remark: String? = ""): JSONObject {
        // Common parameters go in first, so event fields written afterward replace any shared key.
        val e = fillEventJson(EventNetworkRequest.addRequestBody(
            JSONObject()
        ), eventType, sessionId, placementType, channelName, remark)
        return e
    }

    fun fireTrackers(trackerType: String, channelName: String? = "", remark: String? = "") {
        trackerScope.launch { // Use custom trackerScope
            try {
                // Wait a second before reporting
                delay(1000L)
                // Called with a session ID argument, Kotlin picks the second overload, so the
                // event carries a session and placement but no channel name.
                reportEvent(trackerType, channelName = channelName, remark = remark)
            } catch (e: Throwable) {
                Log.d(TAG, "fireTrackers error", e)
            }
        }
    }
    // Trackers
    fun fireTrackers(trackerType: String, sessionId: String? = "", placementType: String? = "", remark: String? = "") {
        trackerScope.launch { // Use custom trackerScope
            try {
                // Wait a second before reporting
                delay(1000L)
                reportEvent(trackerType, sessionId = sessionId, placementType = placementType, remark = remark)
            } catch (e: Throwable) {
                Log.d(TAG, "fireTrackers error", e)
            }
        }
    }



    private fun buildRequest(eventInfo: AdEventInfo, eventJson: JSONObject): EventRequest {
        val headers: MutableMap<String, String> = mutableMapOf()
        try {
            val encJson = eventJson.toString()
            // If encryption throws or returns null, the request is still sent with no cipher
            // header.
            val eventCipher = CipherHelper.encrypt(encJson)
            if (eventCipher != null) {
                headers["cipher"] = eventCipher
            }
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "getEventInfo", e)
        }
        return EventRequest(
            event = eventInfo,
            request = EventNetworkRequest(
                eventRequestType = NetworkRequest.RequestType.POST,
                eventHeaders = headers,
                eventContentType = NetworkRequest.ContentType.URL_ENCODED,
                eventUrl = "https://events.example/mediation/sdk/reportEvent"
            )
        )
    }

}

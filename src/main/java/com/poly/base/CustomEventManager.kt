/*
 * Reports named custom events: each fire call waits one second on an IO coroutine, builds a JSON
 * body, stores a record in EventCacheStore, then hands a form-encoded POST to EventSender. The
 * send result comes back through updateEventInDB, which deletes the record on success; on failure
 * it lowers retryCount, or deletes the record once the count is zero. triggerRetry resends stored
 * records whose hasReported is 0 on a separate scope, and cancelScopes stops both scopes.
 */
package com.poly.base

import com.quadatro.core.networks.NetworkRequest
import com.quadatro.utils.Logger
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 自定义事件上报管理器
 */
object CustomEventManager {
    internal val TAG = "CustomEventManager"

    // 上报事件用的协程作用域
    private val eventScope = CoroutineScope(kotlinx.coroutines.Dispatchers.IO + Job())

    // 重试失败事件用的协程作用域
    private val retryScope = CoroutineScope(kotlinx.coroutines.Dispatchers.IO + Job()) // 独立Job

    private fun buildEventJson(eventName: String, message: String?, remark: String?): JSONObject {
        val json = JSONObject()
        // The event fields are put after addRequestBody runs, so on the returned object they
        // overwrite any keys of the same name.
        return attachEventFields(EventNetworkRequest.addRequestBody(json), eventName, message, remark)
    }

    private fun attachEventFields(
        json: JSONObject,
        eventName: String,
        message: String?,
        remark: String?
    ): JSONObject {
        json.put("eventName", eventName)
        // A non-null message must be JSON object text, or the JSONObject constructor throws; in
        // reportEvent this happens before the record is inserted. Putting a null value removes the
        // key, so null message or remark leaves that field out.
        json.put("eventMessage", message?.let { JSONObject(it) })
        json.put("remark", remark)
        return json
    }

    private fun defaultHeaders(): Map<String, String> {
        return LinkedHashMap<String, String>().apply {
            put("Content-Type", "application/x-www-form-urlencoded")
        }
    }

    private fun launchRetryFailed() {
        // Records are resent one after another in a single coroutine, because reportFailedEvent
        // suspends; null entries and records with hasReported other than 0 are skipped.
        retryScope.launch {
            for (childEntity in EventCacheStore.getInstance().getReportFailedEventList()) {
                if (childEntity != null && childEntity.hasReported == 0) {
                    reportFailedEvent(childEntity)
                }
            }
        }
    }

    /**
     * Cancelling each scope's Job also cancels any coroutine launched in these scopes afterwards,
     * so later fire and retry calls do nothing.
     */
    fun cancelScopes() {
        eventScope.coroutineContext.cancel()
        retryScope.coroutineContext.cancel()
    }

    fun clearUnusedEventCache() {
        EventCacheStore.getInstance().deleteUnusedEvents()
        Logger.iLog(TAG, "delete unused event cache.")
    }

    fun triggerRetry() {
        EventCacheStore.getInstance()
        launchRetryFailed()
    }

    internal suspend fun reportEvent(
        eventName: String,
        message: String?,
        remark: String?
    ) {
        val json = buildEventJson(eventName, message, remark)
        val childNode = CustomEventRecord(
            UUID.randomUUID().toString(),
            eventName,
            message,
            remark
        )
        Logger.iLog(TAG, "reportEvent")
        // The record is stored before sending, so a failed send still leaves a copy that
        // updateEventInDB can update for a later retry.
        EventCacheStore.getInstance().insertEvent(childNode)
        EventSender.reportEvent(buildUploadRequest(childNode, json), ::updateEventInDB)
    }

    fun fireCustomEventWithObject(eventName: String, eventObject: JSONObject? = null, remark: String? = "") {
        eventScope.launch {
            try {
                // The event is built only after this delay, so cancelScopes during this second
                // drops it before anything is stored.
                delay(1000)
                val message = eventObject?.toString()
                reportEvent(eventName, message, remark)
            } catch (e: Throwable) {
                Logger.iLog(TAG, "fireCustomEvent error", e)
            }
        }
    }

    fun fireCustomEvent(eventName: String, message: String? = null, remark: String? = "") {
        eventScope.launch {
            try {
                delay(1000)
                reportEvent(eventName, message, remark)
            } catch (e: Throwable) {
                Logger.iLog(TAG, "fireCustomEvent error", e)
            }
        }
    }

    /**
     * Example: a failed record with retryCount 1 is saved with 0; if it fails again at 0, it is
     * deleted. Null requests and events that are not CustomEventRecord are ignored.
     */
    internal fun updateEventInDB(request: EventRequest?, success: Boolean) {
        val record = request?.event ?: return
        if (record is CustomEventRecord) {
            if (success) {
                record.hasReported = 1
                EventCacheStore.getInstance().deleteEvent(record)
            } else {
                record.hasReported = 0
                if (record.retryCount == 0) {
                    EventCacheStore.getInstance().deleteEvent(record)
                } else {
                    record.retryCount = record.retryCount - 1
                    EventCacheStore.getInstance().updateEvent(record)
                }
            }
        }
    }

    internal suspend fun reportFailedEvent(childNode: CustomEventRecord) {
        // A stored record with no eventName is skipped and stays in the cache.
        val eventName = childNode.eventName ?: return
        val json = buildEventJson(eventName, childNode.eventMessage, childNode.remark)
        val request = buildUploadRequest(childNode, json)
        EventSender.reportEvent(request, ::updateEventInDB)
    }

    private fun buildUploadRequest(childNode: CustomEventRecord, json: JSONObject?): EventRequest {
        val params = LinkedHashMap<String, String>()
        json?.let { obj ->
            val iterator = obj.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Each top-level value is flattened with optString, so the nested eventMessage
                // object is sent as its JSON text in one form field.
                params[key] = obj.optString(key)
            }
        }
        val requestData = EventNetworkRequest(
            NetworkRequest.RequestType.POST,
            params,
            null,
            NetworkRequest.ContentType.URL_ENCODED,
            "https://events.example/sdk/crash/trace",
            defaultHeaders(),
        )
        return EventRequest(childNode, requestData)
    }
}

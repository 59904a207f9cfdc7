/*
 * Records ad lifecycle events in a local store, sends each one as an encrypted form POST, and then
 * keeps or deletes the stored row depending on the send result. reportTracker checks the
 * placement's config and launches on scope. There, reportAdEvent builds the JSON through
 * buildEventJson and fillEventFields, saves an SdkEvent and passes buildRequest's output to
 * EventSender with updateEventInDB as the result callback. start() creates the table first and
 * then replays rows that have hasReported == 0 on cacheScope through resendEvent. Having two
 * scopes lets stop() cancel live reports and replays together.
 */
package com.poly.base

import android.text.TextUtils
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.core.networks.NetworkRequest
import com.quadatro.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

object ReportManager {

    private val tag = "AdEventManager"
    /**
     * Runs reportTracker work; the explicit Job() parent is what stop() cancels children of.
     */
    private val scope = CoroutineScope(Dispatchers.Default + Job())
    /**
     * Kept apart from scope so that replaying cached rows does not share a parent with live
     * reports.
     */
    private val cacheScope = CoroutineScope(Dispatchers.Default + Job())

    /**
     * 上报所有可用的Cache事件
     */
    private fun resendCachedEvents() {
        // This catch only covers the launch call; exceptions thrown inside the coroutine body do
        // not reach it.
        try {
            cacheScope.launch {
                val allEvents = AdEventDbStore.getUnreportedEvents()
                allEvents.forEach {
                    // A null entry gives null here, which is not 0, so it is skipped along with
                    // rows already marked 1.
                    if (it?.hasReported == 0) {
                        resendEvent(it)
                    }
                }
            }
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(tag, "reportCache", e)
        }
    }

    fun start() {
        try {
            // The table is created before the replay reads from it.
            AdEventDbStore.createTable()
            resendCachedEvents()
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(tag, "start", e)
        }
    }

    fun stop() {
        try {
            // Cancelling only the running children keeps both scopes usable. A later start() or
            // reportTracker() can launch again.
            scope.coroutineContext.cancelChildren()
            cacheScope.coroutineContext.cancelChildren()
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(tag, "stop", e)
        }
    }

    fun deleteUnusedEvents() {
        // Runs on the caller's thread and, unlike start/stop, has no try/catch around the store
        // call.
        AdEventDbStore.deleteFailedEvents()
        Logger.iLog(tag, "delete unused event cache.")
    }

    fun deleteEventCache(sessionId: String?) {
        // A null sessionId does nothing.
        sessionId?.let { AdEventDbStore.removeEvents(it) }
    }

    /**
     * The row is saved before sending, and updateEventInDB decides its fate once the send
     * finishes. error, networkLatency and channelName are read back from the built JSON, so the
     * stored row matches what was sent: for adFill, for example, channelName is "SDK" and not the
     * adapter's value.
     */
    private suspend fun reportAdEvent(
        adEventParams: InternalAdapterInfo?,
        eventType: String,
        trackInfo: String = ""
    ) {
        try {
            val eventInfo = buildEventJson(eventType, adEventParams, trackInfo)
            // The defaults apply when fillEventFields did not add the key. error is only set for
            // networkNoFill/noAdFill, and networkLatency only for networkFill, networkNoFill and
            // networkTimeOut; other types store "" and 0.
            val eventError = eventInfo.optString("error", "")
            val networkLatency = eventInfo.optLong("networkLatency", 0)
            val channelName = eventInfo.optString("channelName", "")
            val event = SdkEvent(
                eventType = eventType,
                requestId = adEventParams?.requestId,
                url = "https://events.example/mediation/sdk/reportEvent",
                placementId = adEventParams?.placementId,
                thirdPartyPlacementId = adEventParams?.thirdPartyPlacementId,
                adnName = adEventParams?.adnName,
                networkLatency = networkLatency,
                error = eventError,
                placementType = adEventParams?.adType,
                channelName = channelName,
                auctionStrategy = if (adEventParams?.isHbAd == true) 2 else 1,
                pubPrice = adEventParams?.winPrice,
                advPrice = adEventParams?.originPrice,
                placementGroupId = adEventParams?.placementGroupId,
                placementGroupName = adEventParams?.placementGroupName,
                experimentId = adEventParams?.experimentId,
                experimentTag = adEventParams?.experimentTag,
                remark = trackInfo
            )
            Logger.iLog(tag, "reportAdEvent $eventInfo")
            AdEventDbStore.addEvent(event)
            // updateEventInDB is passed as the callback, so it receives this event once the send
            // finishes, with the result.
            EventSender.reportEvent(buildRequest(event, eventInfo), ::updateEventInDB)
        } catch (e: Exception) {
            Logger.iLog(tag, "reportAdEvent error ", e)
            CrashManager.fireCatchEvent(tag, "reportAdEvent", e)
        }
    }

    private fun buildEventJson(
        eventType: String,
        adEventParams: InternalAdapterInfo?,
        trackInfo: String = ""
    ): JSONObject {
        // addFullBody fills the common fields first, and fillEventFields then adds or overwrites
        // the event-specific keys on the same object.
        return EventNetworkRequest.addFullBody(JSONObject()).apply {
            fillEventFields(this, eventType, adEventParams, trackInfo)
        }
    }

    private fun fillEventFields(
        eventJson: JSONObject,
        eventType: String,
        adEventParams: InternalAdapterInfo?,
        trackInfo: String = ""
    ): JSONObject {
        eventJson.apply {
            put("placementType", adEventParams?.adType) //广告形式
            // Example: adFill, click, noAdFill and impression always report "SDK"; networkFill
            // with channelName "X" reports "X".
            val channelNameStr = when (eventType) {
                "adFill" -> "SDK"
                "click" -> "SDK"
                "noAdFill" -> "SDK"
                "impression" -> "SDK"
                else -> adEventParams?.channelName
            }
            put("channelName", channelNameStr) //所属渠道名称
            // org.json removes a key when put is given null, so null adapter fields are left out
            // of the payload, not sent as null.
            put("placementId", adEventParams?.placementId) //广告源ID
            put("tripartitePlatformPlacementId", adEventParams?.thirdPartyPlacementId) //三方渠道广告源ID
            put("sessionId", adEventParams?.requestId) //一次完整的请求链路的ID
            put("eventType", eventType) //事件上报类型

            put("placementGroupId", adEventParams?.placementGroupId)
            put("placementGroupName", adEventParams?.placementGroupName)
            // A null or non-positive experimentId is left out; 5 is sent, 0 is not.
            if (adEventParams?.experimentId != null && adEventParams.experimentId!! > 0) {
                put("experimentId", adEventParams.experimentId)
            }
            put("experimentTag", adEventParams?.experimentTag)

            // 当前箭筒名称
            if (eventType == "noAdFill") {
                put("adnName", "SDK")
            } else {
                put("adnName", adEventParams?.adnName)
            }
            // Types not listed here, such as click, get only the common fields above.
            when (eventType) {
                "networkFill" -> {
                    put("networkLatency", adEventParams?.networkLatency) //三方广告加载时长
                    put("advPrice", adEventParams?.originPrice) //上报的底价，单位: 分
                }

                "adFill" -> {
                    put("auctionStrategy", if (adEventParams?.isHbAd == true) 2 else 1) //竞价策略
                    put("adnName", adEventParams?.adnName) //当前渠道名称
                    put("advPrice", adEventParams?.originPrice) //上报的底价，单位: 分
                }

                "networkNoFill" -> {
                    put("networkLatency", adEventParams?.networkLatency) //三方广告加载时长
                    put(
                        "error",
                        adEventParams?.errorCode?.run {
                            buildErrorJson(this.javaClass.simpleName, this.message)
                        } ?: run {
                            buildErrorJson(eventType, adEventParams?.errorString)
                        }
                    )
                }

                "noAdFill" -> {
                    put(
                        "error",
                        adEventParams?.errorCode?.run {
                            buildErrorJson(this.javaClass.simpleName, this.message)
                        } ?: run {
                            buildErrorJson(eventType, adEventParams?.errorString)
                        }
                    )
                }

                "impression" -> {
                    put("pubPrice", adEventParams?.winPrice) //上报的竞胜底价，单位: 分
                    put("advPrice", adEventParams?.originPrice) //上报的底价，单位: 分
                }
                "networkTimeOut" -> {
                    put("auctionStrategy", if (adEventParams?.isHbAd == true) 2 else 1) //竞价策略
                    put("adnName", adEventParams?.adnName) //当前渠道名称
                    put("networkLatency", adEventParams?.networkLatency) //三方广告加载时长
                }
            }
            // remark is only added when trackInfo is non-empty.
            if (!TextUtils.isEmpty(trackInfo)) {
                put("remark", trackInfo)
            }
        }
        return eventJson
    }

    /**
     * 上报事件，仅在广告位配置允许上报时进行
     * @param adEventParams ReportCallback
     * @param trackerType String
     * @param remark String
     */
    fun reportTracker(adEventParams: InternalAdapterInfo?, trackerType: String, remark: String = "") {
        // The config check runs on the caller's thread before anything is launched; if reporting
        // is off for the placement, nothing is stored or sent.
        if (!InConfigDbStore.buryIsReportByPId(adEventParams?.placementId)){
            return
        }
        scope.launch {
            // Without a requestId the event cannot be deduplicated or stored by session, so it is
            // dropped.
            val requestId = adEventParams?.requestId ?: return@launch
            when (trackerType) {
                "click", "impression" -> {
                    // Because updateEventInDB keeps click/impression rows instead of deleting
                    // them, a later call with the same requestId and type finds the row here and
                    // stops.
                    val event = AdEventDbStore.findReportedEvent(requestId, trackerType)
                    if (event != null) {
                        // 如果是点击或者展示事件切重复上报则直接return
                        return@launch
                    } else {
                        // 否则延时1s再上报
                        delay(1000)
                    }
                }

                else -> {
                    // Every report, including the first click/impression, is sent 1000 ms after
                    // the call.
                    delay(1000)
                }
            }
            reportAdEvent(adEventParams, trackerType, remark)
        }
    }

    /**
     * On success, click/impression rows are updated to hasReported = 1 and kept for deduplication,
     * and other types are deleted. On failure, retryCount == 0 deletes the row; otherwise
     * click/impression rows are updated with 0, and other types are left as stored. A null request
     * or a non-SdkEvent does nothing.
     */
    private fun updateEventInDB(request: EventRequest?, reportSuccess: Boolean) {
        try {
            when (request?.event) {
                is SdkEvent -> {
                    val type = (request.event as SdkEvent).eventType
                    if (reportSuccess) {
                        (request.event as SdkEvent).hasReported = 1
                        //点击展示最终状态要保留，不删除
                        if (type == "impression" || type == "click") {
                            AdEventDbStore.updateEvent(request.event as SdkEvent)
                        } else {
                            //其他状态直接上报成功后删除
                            AdEventDbStore.deleteEvent(request.event as SdkEvent)
                        }
                    } else {
                        (request.event as SdkEvent).hasReported = 0
                        //上报失败时判断是否直接删除
                        if (request.event?.retryCount == 0) {
                            AdEventDbStore.deleteEvent(request.event as SdkEvent)
                        } else {
                            //点击展示最终状态要保留
                            if (type == "impression" || type == "click") {
                                AdEventDbStore.updateEvent(request.event as SdkEvent)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(tag, "updateEventInDB", e)
        }
    }

    private suspend fun resendEvent(cachedEvent: SdkEvent) {
        // Rows with no eventType are skipped; they stay in the store.
        val eventType = cachedEvent.eventType ?: return
        // Rebuilds adapter info from the stored columns. auctionStrategy 2 maps back to isHbAd,
        // and null prices become 0. errorCode is not carried over, so error JSON is rebuilt
        // through the errorString branch, with the event type as code.
        val callback = InternalAdapterInfo(
            adType = cachedEvent.placementType,
            channelName = cachedEvent.channelName,
            adnName = cachedEvent.adnName,
            placementId = cachedEvent.placementId,
            networkLatency = cachedEvent.networkLatency,
            requestId = cachedEvent.requestId,
            errorString = cachedEvent.error,
            isHbAd = cachedEvent.auctionStrategy == 2,
            winPrice = cachedEvent.pubPrice ?: 0,
            originPrice = cachedEvent.advPrice ?: 0,
            thirdPartyPlacementId = cachedEvent.thirdPartyPlacementId,
            placementGroupId = cachedEvent.placementGroupId,
            placementGroupName = cachedEvent.placementGroupName,
            experimentId = cachedEvent.experimentId,
            experimentTag = cachedEvent.experimentTag
        )
        val eventInfo = buildEventJson(eventType, callback, cachedEvent.remark ?: "")
        // The cached row itself is sent without a second addEvent, so the callback updates or
        // deletes that same row.
        EventSender.reportEvent(buildRequest(cachedEvent, eventInfo), ::updateEventInDB)
    }

    private fun buildErrorJson(errorCode: String?, errorMsg: String?): String {
        // If both arguments are null, the result is "", and fillEventFields puts that empty string
        // as the error.
        errorCode ?: errorMsg ?: return ""
        var result = ""
        try {
            result = with(JSONObject()) {
                errorCode?.let { put("code", it) }
                errorMsg?.let { put("message", it) }
                toString()
            }
        } catch (e: Exception) {
            Logger.iLog(tag, "Report ad event error", e)
            // If building fails, the method still returns "" and does not rethrow.
            CrashManager.fireCatchEvent(tag, "constructEventError", e)
        }
        return result
    }

    private fun buildRequest(sdkEvent: SdkEvent, eventJson: JSONObject): EventRequest {
        // If encryption returns null or throws, this map stays empty and the request is still
        // built and sent without a "cipher" entry.
        val field = mutableMapOf<String, String>()
        try {
            val eventData = eventJson.toString()
            // 获取加密后的参数
            val encryptData = CipherHelper.encrypt(eventData)
            // 将加密后的参数放入请求Map中
            encryptData?.let { field["cipher"] = it }
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(tag, "getEventInfo", e)
        }
        return EventRequest(
            sdkEvent,
            EventNetworkRequest(
                NetworkRequest.RequestType.POST,
                field,
                eventContentType = NetworkRequest.ContentType.URL_ENCODED,
                eventUrl = "https://events.example/mediation/sdk/reportEvent"
            )
        )
    }
}

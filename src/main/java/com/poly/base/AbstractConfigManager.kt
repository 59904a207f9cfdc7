/*
 * Fetches mediation configuration from a remote endpoint and stores it locally for ad loading.
 * start lets only one caller trigger a first fetch, using initStarted. fetchConfigs encrypts the
 * payload from constructRequestPayload, sends it with buildHeaders as a form POST and runs the
 * request on an IO coroutine. validateAndStoreResponse decrypts the returned data field, replaces
 * the stored placement and init tables, and on a first fetch passes the stored init list to
 * adapter initialization. stop clears the flag and cancels a running fetch so that start can fetch
 * again.
 */
package com.poly.base

import androidx.annotation.VisibleForTesting
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.core.networks.NetworkRequest
import com.quadatro.sdk.adapters.AdapterManager
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import com.quadatro.utils.NetworkUtils
import com.quadatro.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply only managerName. Each subclass instance has its own scope, fetchJob and
 * initStarted, so separate instances do not block each other's fetches.
 */
abstract class AbstractConfigManager {

    companion object {
        /**
         * These keys are looked up in the initSdkList object of the decrypted response, and each
         * is also saved as the channel name of its init row.
         */
        const val jdChannel = "JD"
        const val gdtChannel = "GDT"
        const val inMobiChinaChannel = "InMobiChina"
        const val pddChannel = "PDD"
        const val ksChannel = "KS"
        const val bdChannel = "BD"
        const val sigmobChannel = "Sigmob"
        const val csjChannel = "CSJ"
        const val groMoreChannel = "GroMore"
        const val qmChannel = "QM"
        const val mintegralChannel = "Mintegral"

        @VisibleForTesting
        val TAG = "AbstractConfigManager"
    }

    /**
     * SupervisorJob keeps a failed fetch coroutine from cancelling the scope, so later
     * fetchConfigs calls can still launch. Dispatchers.IO runs the blocking network call off the
     * caller's thread.
     */
    private val scope = CoroutineScope(kotlinx.coroutines.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.IO))
    /**
     * Holds the most recently launched fetch. fetchConfigs checks it to refuse overlapping
     * fetches, and stop cancels and clears it.
     */
    private var fetchJob: Job? = null

    /**
     * getAndSet in start lets only the first caller proceed, even when calls run at the same time;
     * stop resets it to false.
     */
    @VisibleForTesting
    val initStarted = AtomicBoolean(false)

    // Builds the request payload sent with the config fetch
    @VisibleForTesting
    fun constructRequestPayload(): JSONObject {
        // An exception while filling fields is logged and reported, but the partly filled object
        // is still returned, so the request carries whatever keys were put before the failure.
        val requestJson = JSONObject()
        try {
            val context = AppContextHolder.context()
            // With a null context the value is null, and org.json's put removes the key instead of
            // storing null, so bundleId is simply absent.
            requestJson.put("bundleId", context?.packageName)
            requestJson.put("version", DatabaseHolder.getSdkVersion())
            requestJson.put("osType", "android")

            requestJson.put("appVersionCode", AppInfo.versionCode)
            requestJson.put("appVersionName", AppInfo.versionName)
            requestJson.put("appName", AppInfo.displayName)
            requestJson.put("appChannel", AppInfo.appId)
            requestJson.put("appSubchannel", AppInfo.appKey)
            requestJson.put("customRule", AppInfo.appSecret)

            requestJson.put("androidId", DeviceIdProvider.getPlatformId())
            requestJson.put("connectType", NetworkUtils.getNetworkStateInt())

            requestJson.put("manufacturer", DeviceInfoProvider.getManufacturer())
            requestJson.put("osVer", DeviceInfoProvider.getReleaseVersion())
            requestJson.put("oaid", Utils.spGetOaidLongTermAsyc())
            requestJson.put("imei", DeviceInfoProvider.getImei())

            requestJson.put("installDate", Utils.spGetAppInstallTime())

        } catch (e: Exception) {
            Log.e(TAG, "constructRequestPayload e! ", e)
            CrashManager.fireCatchEvent(TAG, "constructRequestPayload", e)
        }
        return requestJson
    }

    /**
     * Called from the fetch coroutine, so listener callbacks arrive on an IO thread. Every path
     * ends in exactly one onFetchConfigsComplete call, except a successful non-first fetch, which
     * stores data silently.
     */
    @VisibleForTesting
    suspend fun validateAndStoreResponse(
        rootJson: JSONObject,
        isFirst: Boolean,
        listener: InternalSdkInitialListener?
    ) {
        Logger.log(3, TAG, "isFirst: $isFirst , RawJson:${rootJson}")
        // Processing needs code 0 and a non-null data field. optInt returns 0 when code is
        // missing, so a root with data but no code is also accepted. A root like {"code":1} takes
        // the else branch and reports Json parsing exception.
        try {
            //解析code,和updateTime，dateJson
            if (rootJson != null && rootJson.optInt("code") == 0 && !rootJson.isNull("data")) {
                val data = rootJson.optString("data")
                val decodeJson = CipherHelper.decrypt(data)
                Log.d(TAG, "DecodeJson:$decodeJson")
                if (!decodeJson.isNullOrBlank()) {
                    val dataJson = JSONObject(decodeJson)
                    val updateTime = dataJson.optInt("updateTime")
                    // optInt stores 0 when updateTime is missing.
                    Utils.spPutTime(updateTime)

                    // The array entries are joined with commas, so ["A","B","C"] becomes A,B,C,
                    // and a missing array leaves the string empty. The same string is saved on
                    // every placement row below.
                    val repeatedInitAdnListStr = StringBuilder()
                    val repeatedInitAdnList = dataJson.optJSONArray("repeatedInitAdnList")

                    if (repeatedInitAdnList != null) {
                        for (i in 0 until repeatedInitAdnList.length()) {
                            repeatedInitAdnListStr.append(repeatedInitAdnList.get(i).toString())
                            if (i < repeatedInitAdnList.length() - 1) {
                                repeatedInitAdnListStr.append(",")
                            }
                        }
                    }

                    Log.d(
                        TAG,
                        "repeatedInitAdnListStr: $repeatedInitAdnListStr   repeatedInitAdnList: $repeatedInitAdnList"
                    )

                    val config = dataJson.optJSONArray("config")
                    if (config != null) {
                        // The placement table is cleared only when a config array is present. An
                        // empty array therefore leaves the table empty, while a missing array
                        // keeps the previous rows.
                        InConfigDbStore.clearTable("poly_ad_config")
                        for (i in 0 until config.length()) {
                            // The cast throws if an element isn't a JSON object. The outer catch
                            // then reports failure, and rows already saved in this loop stay
                            // stored.
                            val configObject: JSONObject = config[i] as JSONObject
                            val placementId = configObject.optString("placementId")
                            val type = configObject.optInt("type")
                            val isReport = configObject.optInt("isReport")

                            // bidding and waterfall are stored as raw JSON strings
                            var bidding = configObject.optJSONArray("bidding")
                            var waterfall = configObject.optJSONArray("waterfall")

                            val shakeFlag = configObject.optInt("shakeFlag")
                            val bidPassthrough = configObject.optInt("bidPassthrough")
                            val bidTimeout = configObject.optInt("biddingTimeout")
                            val bidGroupTimeout = configObject.optInt("biddingGroupTimeout")
                            val waterfallTimeout = configObject.optInt("waterfallTimeout")
                            val waterfallGroupTimeout = configObject.optInt("waterfallGroupTimeout")
                            val totalTimeout = configObject.optInt("totalTimeout")
                            val serialOrPara = configObject.optInt("waterfallRequestMode")
                            val hbRelated_serialOrPara = configObject.optInt("waterfallRequestMode")

                            // optLong gives 0 when the value is missing, so the group id is then
                            // saved as the string "0".
                            val placementGroupId = configObject.optLong("placementGroupId")
                            val placementGroupName = configObject.optString("placementGroupName", "")

                            val experimentId: Int = configObject.optInt("experimentId")
                            val experimentTag: String = configObject.optString("experimentTag")
                            // An absent or zero-length array is saved as an empty string, not
                            // "[]".
                            val biddingStr = if (bidding != null && bidding.length()!=0) {
                                bidding.toString()
                            } else ""
                            val waterfallStr = if (waterfall != null && waterfall.length()!=0) {
                                waterfall.toString()
                            } else ""

                            InConfigDbStore.saveAdConfig(
                                placementId, type, isReport,
                                biddingStr, waterfallStr, shakeFlag, bidPassthrough,
                                bidTimeout, bidGroupTimeout,
                                waterfallTimeout, waterfallGroupTimeout, totalTimeout,
                                serialOrPara, hbRelated_serialOrPara, placementGroupId.toString(),
                                placementGroupName, experimentId, experimentTag,
                                repeatedInitAdnListStr.toString()
                            )

                            Log.d(TAG, "type: $type  configObject: $configObject")
                        }
                    }

                    val initSdkList: JSONObject = dataJson.optJSONObject("initSdkList")
                    // The init table is cleared before the channels are written, so any channel
                    // absent from initSdkList ends up with no row.
                    InConfigDbStore.clearTable("poly_init_list")

                    // Each call saves a row only for a channel key that is present and non-null;
                    // the returned bean is not used here.
                    buildInitSdkBean(initSdkList, gdtChannel)
                    buildInitSdkBean(initSdkList, inMobiChinaChannel)
                    buildInitSdkBean(initSdkList, csjChannel)
                    buildInitSdkBean(initSdkList, groMoreChannel)
                    buildInitSdkBean(initSdkList, ksChannel)
                    buildInitSdkBean(initSdkList, pddChannel)
                    buildInitSdkBean(initSdkList, bdChannel)
                    buildInitSdkBean(initSdkList, jdChannel)
                    buildInitSdkBean(initSdkList, sigmobChannel)
                    buildInitSdkBean(initSdkList, qmChannel)
                    buildInitSdkBean(initSdkList, mintegralChannel)
                } else {
                    // A blank decryption result reports failure and returns before the isFirst
                    // handling.
                    listener?.onFetchConfigsComplete(false, "analysis response error")
                    return
                }
                // This is reached only when the decrypted data was not blank.
                if (isFirst) {
                    // initList is read from storage after the rewrite above, so the count given to
                    // the listener reflects the new init rows.
                    val initList = InConfigDbStore.initList
                    listener?.onFetchConfigsComplete(true, "", initList?.size ?: 0)
                    Logger.log(3, TAG, "initList.size:" + initList?.size.toString())
                    // Adapters are initialized only on a first fetch and only when at least one
                    // init row exists.
                    if (initList!!.size > 0) {
                        AdapterManager.initTPAdaptersOnSDKInit(initList, listener)
                    }
                }
            } else {
                if (listener != null) {
                    listener.onFetchConfigsComplete(false, "Json parsing exception")
                }
            }
        } catch (e: Exception) {
            Logger.iLog(TAG, "validateAndStoreResponse Error!", e)
            // For the crash report, the encrypted data field is replaced by its decrypted text.
            // This changes the caller's rootJson object.
            if (!rootJson.isNull("data")) {
                rootJson.put("data", CipherHelper.decrypt(rootJson.optString("data")))
            }
            CrashManager.fireCatchEvent(
                TAG, "validateAndStoreResponse", e, JSONObject()
                    .put("params", JSONObject().put("rootJson", rootJson))
                    .toString()
            )
            // An exception anywhere above, including during adapter init, reports failure here. On
            // a first fetch this can follow an earlier success callback.
            if (listener != null) {
                listener.onFetchConfigsComplete(false, "analysis response error")
            }
        }
    }

    /**
     * Returns as soon as the coroutine is launched, and the outcome arrives later through the
     * listener. It is open, so subclasses can replace the whole fetch.
     */
    open suspend fun fetchConfigs(
        isFirst: Boolean,
        listener: InternalSdkInitialListener?
    ): Unit {
        try {
            Log.d(TAG, "fetchConfigsFromServer start")
            val requestJson = constructRequestPayload()
            val params = mutableMapOf<String, String>()
            val encryptedData = CipherHelper.encrypt(requestJson.toString())
            // The whole payload travels as a single cipher form field. If encryption returns null,
            // the field is omitted and the POST has no parameters.
            if (encryptedData != null) params["cipher"] = encryptedData
            // The request uses mRetryCount 2 and mReadTimeOut 10 * 1000 = 10000, as handed to
            // NetworkRequest.
            val request = NetworkRequest(
                NetworkRequest.RequestType.POST,
                "https://mediation.adhost.example/mediation/sdk/getPlacementMapping",
                params,
                null,
                mContentType = NetworkRequest.ContentType.URL_ENCODED.value,
                headers = buildHeaders(),
                mRetryCount = 2,
                mReadTimeOut = 10 * 1000
            )

            // The payload and request are built before this check. A duplicate call therefore does
            // that work and then returns without any listener callback.
            if (fetchJob?.isActive == true) {
                Logger.log(3, TAG, "Config fetch is already in progress.")
                return
            }
            // Timing covers only the network call, and the result is logged and passed to the
            // tracker.
            fetchJob = scope.launch {
                val start = System.currentTimeMillis()
                val response = NetworkConnection(request).execute()
                val duration = System.currentTimeMillis() - start
                Log.d(
                    TAG,
                    "fetchConfigsFromServer NetworkConnection  Response  Duration: $duration"
                )
                if (!response.hasError()) {
                    // If stop cancelled the job during the request, ensureActive throws
                    // CancellationException. The response is then neither parsed nor stored, and
                    // the tracker below is skipped.
                    ensureActive()
                    // A body that isn't JSON reports failure and skips storage, but still reaches
                    // the tracker.
                    val rootJson = try {
                        JSONObject(response.getResponseString())
                    } catch (e: JSONException) {
                        Logger.iLog(TAG, "fetchConfigs response is not JSON", e)
                        listener?.onFetchConfigsComplete(false, "Json parsing exception")
                        null
                    }
                    if (rootJson != null) {
                        validateAndStoreResponse(rootJson, isFirst, listener)
                    }
                } else {
                    if (listener != null) {
                        listener.onFetchConfigsComplete(false, "Network issues in fetching the configs")
                    }
                    Logger.iLog(TAG, "Network issues in fetching the configs.")
                }
                // The tracker fires after both the success path and the network-error path.
                SdkEventManager.fireTrackers(
                    "fetchConfigs", sessionId = "",
                    remark = "ConfigsFromServer Response  Duration: $duration"
                )
            }

        } catch (e: Exception) {
            // This catch only sees exceptions raised while building or launching the request.
            // Failures inside the coroutine are handled there, and this path never notifies the
            // listener.
            Log.e(TAG, "loadAd error ", e)
            CrashManager.fireCatchEvent(
                TAG, "fetchConfigsFromServer", e, JSONObject()
                    .put("params", "isFirst: $isFirst").toString()
            )
        }
    }

    /**
     * Only the first call since the last stop checks storage; later calls report success at once.
     */
    suspend fun start(listener: InternalSdkInitialListener?) {
        Logger.iLog(TAG, "AbstractConfigManager start ${initStarted.get()}")
        if (!initStarted.getAndSet(true)) {
            Log.d(TAG, "AbstractConfigManager start  fetchConfigsFromServer ")
            val initList = InConfigDbStore.initList
            // A fetch happens only when the stored init list exists and is empty. For example, a
            // list of 3 rows, or a null list, goes straight to onInMeInitComplete(1, ...) without
            // fetching.
            if (initList != null && initList.isEmpty()) {
                Logger.iLog(TAG, "AbstractConfigManager fetchConfigsFromServer")
                fetchConfigs(true, listener)
            } else {
                Log.d(TAG, "AbstractConfigManager adapterList  isNullOrEmpty ")
                listener?.onInMeInitComplete(1, "SDK initialize successfully")
            }
        } else {
            Log.d(TAG, "AbstractConfigManager start  onInMeInitComplete ")
            listener?.onInMeInitComplete(1, "SDK initialize successfully")
        }
    }

    /**
     * Cancellation is attempted only if start had set the flag, so calling stop twice is harmless.
     */
    suspend fun stop() {
        if (initStarted.getAndSet(false)) {
            // Clearing fetchJob means the next fetchConfigs no longer sees the old job.
            fetchJob?.takeIf { it.isActive }?.cancel()
            fetchJob = null
        }
    }

    /**
     * A missing or JSON-null channel key returns early with nothing saved.
     */
    private fun buildInitSdkBean(initObject: JSONObject, channelName: String): InitSdkBean {
        if (initObject.isNull(channelName)) {
            return InitSdkBean()
        }
        val initSdkBean = InitSdkBean()
        val context = AppContextHolder.context()
        initSdkBean.context = context
        initSdkBean.channelName = channelName
        val channelObject = initObject.optJSONObject(channelName)
        // realId and tripartitePlatformAppKey are copied only when present and non-null; otherwise
        // the saved row keeps InitSdkBean's default values.
        if(!channelObject.isNull("realId")){
            initSdkBean.initId = channelObject.optString("realId")
        }
        if(!channelObject.isNull("tripartitePlatformAppKey")){
            initSdkBean.secretKey = channelObject.optString("tripartitePlatformAppKey")
        }
        InConfigDbStore.saveInitInfo(initSdkBean.channelName, initSdkBean.initId, initSdkBean.secretKey)
        return InitSdkBean()
    }

    /**
     * The Content-Type header matches the URL_ENCODED content type passed with the request.
     */
    private fun buildHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf<String, String>()
        headers["user-agent"] = AppContextHolder.getUserAgent()
        // Set proper content type
        headers["Content-Type"] = "application/x-www-form-urlencoded"
        return headers
    }


    abstract val managerName: String

    // Waits for an in-flight config fetch to finish
    private suspend fun awaitFetch() {
        // Returns at once when there is no job or it has finished. Otherwise join suspends the
        // caller until the job completes or is cancelled.
        if (fetchJob?.isActive == true) {
            fetchJob!!.join()
        }
    }
}

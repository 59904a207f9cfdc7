/*
 * Builds network requests for SDK events and supplies the device and app fields that get merged
 * into their JSON bodies. EventNetworkRequest only forwards its constructor arguments to
 * NetworkRequest, passing the content type as its value. Everything else lives in the companion.
 * It reads device and app info into private fields the first time it is touched, exposes them
 * through getters, and lets the mutable ones be replaced through setters. The three add*Body
 * methods write those fields into a caller's JSONObject under different key sets, so a setter must
 * run before a body is built for its value to appear.
 */
package com.poly.base

import com.quadatro.core.networks.NetworkRequest
import com.quadatro.utils.NetworkUtils
import com.quadatro.utils.Utils
import org.json.JSONObject

class EventNetworkRequest(
    eventRequestType: NetworkRequest.RequestType,
    eventPayLoadInMap: MutableMap<String, String>? = null,
    eventPayLoadInJSon: JSONObject? = null,
    eventContentType: NetworkRequest.ContentType,
    eventUrl: String,
    eventHeaders: Map<String, String>? = null
) : NetworkRequest(
    eventRequestType,
    eventUrl,
    eventPayLoadInMap,
    eventPayLoadInJSon,
    eventContentType.value,
    headers = eventHeaders,
) {

    /**
     * Holds both the JSON key names and the process-wide values shared by every event request;
     * because it is a single object, one setter call changes what all later bodies contain.
     */
    companion object RequestParams {
        /**
         * These key strings are the wire format, so renaming one changes the field the server
         * receives. Some values go out under different keys depending on the builder, for example
         * osVerKey versus osVersionKey.
         */
        const val sdkVersionKey = "sdkVersion"
        const val osKey = "os"
        const val screenWhKey = "screenWH"
        const val bundleKey = "bundle"
        const val bundleIdKey = "bundleId"
        const val placementIdKey = "placementId"
        const val tripartitePlacementIdKey = "tripartitePlatformPlacementId"
        const val sessionIdKey = "sessionId"
        const val eventTypeKey = "eventType"
        const val tsKey = "ts"
        const val channelNameKey = "channelName"
        const val versionKey = "version"
        const val eventTimestampKey = "eventTimestamp"
        const val appNameKey = "appName"
        const val appIdKey = "appId"
        const val appVersionKey = "appVersion"
        const val networkTypeKey = "networkType"
        const val installTimeKey = "installTime"
        const val appChannelKey = "appChannel"
        const val appSubchannelKey = "appSubchannel"
        const val personalDataKey = "personalData"


        const val placementTypeKey = "placementType"
        const val auctionStrategyKey = "auctionStrategy"
        const val adnNameKey = "adnName"
        const val pubPriceKey = "pubPrice"
        const val advPriceKey = "advPrice"
        const val networkLatencyKey = "networkLatency"
        const val eventNameKey = "eventName"
        const val eventMessageKey = "eventMessage"
        const val remarkKey = "remark"
        const val placementGroupIdKey = "placementGroupId"
        const val placementGroupNameKey = "placementGroupName"
        const val experimentIdKey = "experimentId"
        const val experimentTagKey = "experimentTag"
        const val sdkTagKey = "SDK"

        //device info
        const val androidIdKey = "androidId"
        const val oaidKey = "oaid"
        const val imeiKey = "imei"
        const val uaKey = "ua"
        const val platformKey = "platform"
        const val modelKey = "model"
        const val modelNameKey = "modelName"
        const val manufacturerKey = "manufacturer"
        const val manufacturerNameKey = "manufacturerName"
        const val osVerKey = "osVer"
        const val osVersionKey = "osVersion"

        /**
         * Each initializer runs once, on first access to the companion, so these are snapshots
         * from that moment; the val fields never refresh, and only the var fields change, through
         * their setters.
         */
        private val androidId: String? = DeviceIdProvider.getPlatformId()
        private var imei: String? = DeviceInfoProvider.getImei()
        private val ua = AppContextHolder.getUserAgent()
        private val manufacturerName = DeviceInfoProvider.getManufacturer()
        private val modelName = DeviceInfoProvider.getModel()
        private val os = DeviceInfoProvider.getPlatform()
        private val osVersion = DeviceInfoProvider.getReleaseVersion()
        private val bundleId = AppInfo.packageName
        private val appName = AppInfo.displayName
        private val appVersion = AppInfo.versionNum
        /**
         * None of the body builders below writes sessionId; it is reachable only through
         * getSessionId.
         */
        private var sessionId: String? = ""
        /**
         * Defaults to the moment the companion was first loaded, not to when an event happened;
         * every builder sends it as the timestamp (ts or eventTimestamp), so a per-event time
         * needs setStartTime first.
         */
        private var startTime = System.currentTimeMillis()
        private var networkType: String? = NetworkUtils.getNetworkState()
        private val installTime = Utils.spGetAppInstallTime()
        private var appChannel: String? = AppInfo.appChannel
        private var appSubchannel: String? = AppInfo.appSubchannel
        private var personalData: String? = AppInfo.personalData

        fun getAndroidId(): String? = androidId

        fun getAppChannel(): String? = appChannel

        fun getAppName(): String? = appName

        fun getAppSubchannel(): String? = appSubchannel

        fun getAppVersion(): String? = appVersion

        fun getBundleId(): String? = bundleId

        fun getImei(): String? = imei

        fun getInstallTime(): Long? = installTime

        fun getManufacturerName() = manufacturerName

        fun getModelName() = modelName

        fun getNetworkType() = networkType

        fun getOsVersion() = osVersion

        fun getPersonalData(): String? = personalData

        fun getSessionId(): String? = sessionId

        fun getOs(): String = os

        fun getStartTime(): Long = startTime

        // Screen size in dp, formatted as "<width>x<height>"
        fun getScreenWh(): String {
            // Queried on every call rather than cached, so a display change shows up in the next
            // body; with no context the result is 0x0.
            val screenSize = ScreenMetrics.getScreenSize()
            return "${screenSize.width}x${screenSize.height}"
        }

        fun getUa(): String = ua

        fun setStartTime(time: Long) {
            startTime = time
        }

        fun setAppChannel(param: String?){
            appChannel = param
        }

        fun setAppSubchannel(param: String?){
            appSubchannel = param
        }

        fun setImei(param: String?){
            imei = param
        }

        fun setNetworkType(param: String?){
            networkType = param
        }

        fun setPersonalData(param: String?){
            personalData = param
        }

        fun setSessionId(param: String?){
            sessionId = param
        }

        /**
         * Writes the short-key set (model, manufacturer, osVer, and platform holding the OS name)
         * into reqBody and returns that same object, so the caller's JSONObject is changed in
         * place and same-named keys are overwritten. org.json removes a key when put gets null, so
         * null fields are absent from the body.
         */
        fun addRequestBody(reqBody: JSONObject): JSONObject {
            reqBody.apply {
                put(bundleKey, getBundleId())
                // Falls back to an empty string so the imei key is sent even when no value is
                // known, unlike the other nullable fields.
                put(imeiKey, getImei() ?: "")
                put(oaidKey, Utils.spGetOaidAsyc())
                put(androidIdKey, getAndroidId())
                put(appVersionKey, getAppVersion())

                put(manufacturerKey, getManufacturerName())
                put(modelKey, getModelName())
                put(osVerKey, getOsVersion())
                put(uaKey, getUa())
                put(platformKey, getOs())
                put(screenWhKey, getScreenWh())

                put(tsKey, getStartTime())
                put(versionKey, DatabaseHolder.Companion.getSdkVersion())
                put(networkTypeKey, getNetworkType())
                put(installTimeKey, getInstallTime())
                put(appChannelKey, getAppChannel())
                put(appSubchannelKey, getAppSubchannel())
                put(personalDataKey, getPersonalData())
            }
            return reqBody
        }

        /**
         * Writes the long-key set (osVersion, manufacturerName, modelName, bundleId, sdkVersion)
         * and sets platform to the fixed "mediation" instead of the OS name, which goes under os.
         * Like addRequestBody it mutates and returns reqBody, and null values leave their keys
         * out.
         */
        fun addFullBody(reqBody: JSONObject): JSONObject {
            reqBody.apply {
                put("platform", "mediation")
                put(appNameKey, getAppName())
                put(appIdKey, AppInfo.appId)
                put(appVersionKey, getAppVersion())
                put(bundleIdKey, getBundleId())
                put(sdkVersionKey, DatabaseHolder.Companion.getSdkVersion())
                put(osKey, getOs())
                put(osVersionKey, getOsVersion())

                put(manufacturerNameKey, getManufacturerName())
                put(modelNameKey, getModelName())
                put(eventTimestampKey, getStartTime())

                put(networkTypeKey, getNetworkType())
                put(installTimeKey, getInstallTime())
                put(appChannelKey, getAppChannel())
                put(appSubchannelKey, getAppSubchannel())
                put(personalDataKey, getPersonalData())

                put(oaidKey, Utils.spGetOaidAsyc())
                put(androidIdKey, getAndroidId())

                put(eventTimestampKey, getStartTime())
            }
            return reqBody
        }

        /**
         * A smaller variant of addFullBody: same fixed platform and app identity fields, but
         * device fields use the short keys (osVer, manufacturer, model), and install time,
         * channels and personal data are not written.
         */
        fun addCompactBody(reqBody: JSONObject): JSONObject {
            reqBody.apply {
                put("platform", "mediation")
                put(appNameKey, getAppName())
                put(appIdKey, AppInfo.appId)
                put(appVersionKey, getAppVersion())
                put(bundleIdKey, getBundleId())
                put(sdkVersionKey, DatabaseHolder.Companion.getSdkVersion())
                put(osKey, getOs())
                put(osVerKey, getOsVersion())
                put(manufacturerKey, getManufacturerName())
                put(modelKey, getModelName())
                put(networkTypeKey, getNetworkType())
                put(oaidKey, Utils.spGetOaidAsyc())
                put(androidIdKey, getAndroidId())

                put(eventTimestampKey, getStartTime())
            }
            return reqBody
        }
    }
}

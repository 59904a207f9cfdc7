/*
 * Starts the KsAdSDK ad library for this network and keeps it bound to the expected app id.
 * initOnSDKInit checks the context and id, stores them in mAppId and mContext, and calls
 * KsAdSDK.init; the init result goes to the listener and to the init trackers.
 * checkAppIdForCorrectness later compares an id with KsAdSDK.getAppId() and, when asked to
 * restart, runs initKsSDK again with the stored context. Both init paths attach the same custom
 * controller, which gates the SDK's device-data access on flags read through Utils.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.text.TextUtils
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.adapters.InMeBaseSDKAdapter
import com.quadatro.utils.Log
import com.quadatro.utils.Utils
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsCustomController
import com.kwad.sdk.api.KsInitCallback
import com.kwad.sdk.api.SdkConfig
import android.location.Location
import org.json.JSONObject

class KSSDKAdapter : InMeBaseSDKAdapter() {

    private val TAG = KSSDKAdapter::class.java.simpleName

    /**
     * Set only in initOnSDKInit once an id is present; initKsSDK reads it when it re-initialises,
     * so it must be set before any restart.
     */
    private var mContext: Context? = null

    /**
     * The id last accepted by initOnSDKInit; it stays empty until then, and
     * checkAppIdForCorrectness treats empty as no stored id.
     */
    private var mAppId = ""

    // Privacy controller: when a permission is not granted, cached values are returned instead
    private fun getUserPrivateController(): KsCustomController {
        // Each can... override returns false as soon as its stored flag is off and otherwise gives
        // the base class answer, so a flag can only narrow access, never widen it.
        return object : KsCustomController() {
            override fun canReadInstalledPackages(): Boolean {
                if (!Utils.spGetCanReadInstalledPackages()) {
                    return false
                }
                return super.canReadInstalledPackages()
            }
            override fun canUsePhoneState(): Boolean {
                if (!Utils.spGetCanUsePhoneState()) {
                    return false
                }
                return super.canUsePhoneState()
            }
            override fun canUseMacAddress(): Boolean {
                if (!Utils.spGetCanUseMacAddress()) {
                    return false
                }
                return super.canUseMacAddress()
            }
            override fun canUseNetworkState(): Boolean {
                if (!Utils.spGetCanUseNetworkState()) {
                    return false
                }
                return super.canUseNetworkState()
            }
            override fun canReadLocation(): Boolean {
                if (!Utils.spGetCanUseLocation()) {
                    return false
                }
                return super.canReadLocation()
            }
            override fun canUseOaid(): Boolean {
                if (!Utils.spGetCanUseOaid()) {
                    return false
                }
                return super.canUseOaid()
            }
            /**
             * Tied to this controller's own canUsePhoneState(), so the stored Android id is used
             * when either the phone-state flag or the base answer is false; the stored value may
             * itself be null.
             */
            override fun getAndroidId(): String? {
                if (!canUsePhoneState()) {
                    return Utils.spGetAndroidId()
                }
                return super.getAndroidId()
            }
            /**
             * Null entries are dropped from the stored list; a null stored list returns null
             * rather than the base list.
             */
            override fun getInstalledPackages(): List<String>? {
                if (!Utils.spGetCanReadInstalledPackages()) {
                    return Utils.spGetInstallPackages()?.filterNotNull()
                }
                return super.getInstalledPackages()
            }
            /**
             * Only a single stored value is used: a null, empty or comma-holding string such as
             * "a,b" falls through to the base getter even when phone state is off.
             */
            override fun getImei(): String? {
                if (!canUsePhoneState()) {
                    val imei = Utils.spGetImeis()
                    if (imei != null && imei.isNotEmpty() && !imei.contains(",")) {
                        return imei
                    }
                }
                return super.getImei()
            }
            /**
             * The stored string is split on commas, e.g. "a,b" gives ["a","b"] and "a" gives
             * ["a"]; only a null stored value falls back to the base getter.
             */
            override fun getImeis(): Array<String>? {
                if (!canUsePhoneState()) {
                    val imeis = Utils.spGetImeis()
                    if (imeis != null) {
                        return imeis.split(",").toTypedArray()
                    }
                }
                return super.getImeis()
            }
            /**
             * MAC, OAID and location below follow one pattern: when the flag is off the stored
             * value is returned, otherwise the base getter is used.
             */
            override fun getMacAddress(): String {
                if (!Utils.spGetCanUseMacAddress()) {
                    return Utils.spGetMacAddress()
                }
                return super.getMacAddress()
            }
            /**
             * No stored value is offered for storage; a false flag only denies its use.
             */
            override fun canUseStoragePermission(): Boolean {
                if (!Utils.spGetCanReadStoragePermission()) {
                    return false
                }
                return super.canUseStoragePermission()
            }
            override fun getOaid(): String? {
                if (!Utils.spGetCanUseOaid()) {
                    return Utils.spGetOaidAsyc()
                }
                return super.getOaid()
            }
            override fun getLocation(): Location? {
                if (!Utils.spGetCanUseLocation()) {
                    return Utils.spGetLocation()
                }
                return super.getLocation()
            }
        }
    }
    
    /**
     * Re-initialises the SDK with the given id and the context saved by initOnSDKInit. Its
     * callbacks only log and fire the adnRepeatInit trackers and never reach an
     * InternalSdkInitialListener, so the outcome is visible only through those trackers.
     */
    private fun initKsSDK(appId: String) {
        val config = SdkConfig
            .Builder()
            .appId(appId)
            .customController(getUserPrivateController())
            .setInitCallback(object : KsInitCallback {
                override fun onFail(code: Int, msg: String?) {
                    Log.d(TAG, "-----initKsSDK  onFail  code:$code   msg:$msg -----")
                    // The message is escaped as a JSON string before it is placed in the payload.
                    fireADNInitTrackers("adnRepeatInitFail", "KS", "{\"code\":\"$code\",\"msg\":${JSONObject.quote(msg.toString())}}")
                }

                override fun onSuccess() {
                    Log.d(TAG, "-----initKsSDK  onSuccess  -----")
                    fireADNInitTrackers("adnRepeatInitSuccess", "KS", "")
                }
            })
            .build()
        KsAdSDK.init(mContext, config)

    }

    /**
     * Returns whether the SDK's current id matches the wanted id. A non-empty appId argument takes
     * precedence over mAppId, and when both are empty the result is false. With restart true and a
     * mismatch, initKsSDK runs but the method still returns false, because init completes later in
     * its callback. For example, appId "" and mAppId "x" against an SDK id "y" compares "x" with
     * "y", gets false and re-initialises with "x". Any Throwable is logged, and the value reached
     * so far is returned.
     */
    override fun checkAppIdForCorrectness(restart: Boolean, appId: String): Boolean {
        var checkAppId = false
        try {
            Log.d(TAG, "checkAppIdForCorrectness  restart:$restart   appId:$appId   mAppId:$mAppId   KsAdSDK.getAppId():${KsAdSDK.getAppId()}")
            if (!TextUtils.isEmpty(mAppId) || !TextUtils.isEmpty(appId)) {
                if (!TextUtils.isEmpty(appId)) {
                    checkAppId = appId == KsAdSDK.getAppId()
                    if (restart && !checkAppId) {
                        Log.d(TAG, "-----checkAppIdForCorrectness  initSDK  appId:$appId  -----")
                        initKsSDK(appId)
                    }
                } else if (!TextUtils.isEmpty(mAppId)) {
                    checkAppId = mAppId == KsAdSDK.getAppId()
                    if (restart && !checkAppId) {
                        Log.d(TAG, "-----checkAppIdForCorrectness  initSDK  mAppId:$mAppId  -----")
                        initKsSDK(mAppId)
                    }
                }
            }
            Log.d(TAG, "checkAppIdForCorrectness  checkAppId:$checkAppId  ")
        } catch (th: Throwable) {
            Log.d(TAG, "checkAppIdForCorrectness error ", th)
        }
        return checkAppId
    }

    override fun getNetworkSDKVersion(): String {
        return KsAdSDK.getSDKVersion()
    }
    
    /**
     * Validation runs in order: null context first, then a blank initId. A null initId skips the
     * blank check, because ?.isBlank() yields null rather than true, and it ends in the else
     * branch with INVALID_KEY_FORMAT.
     */
    override fun initOnSDKInit(adapterSdkConfig: InitSdkBean, sdkListener: InternalSdkInitialListener) {
        if (adapterSdkConfig.context == null) {
            val error = InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                "context is null",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
            )
            sdkListener.onADNInitComplete(adapterSdkConfig.channelName, Error(error.message))
            return
        }
        if (adapterSdkConfig.initId?.isBlank() == true) {
            val error = InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                "AppId",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
            )
            sdkListener.onADNInitComplete(adapterSdkConfig.channelName, Error(error.message))
            return
        }
        val initId = adapterSdkConfig.initId
        if (initId != null) {
            // Stored before init so that a later checkAppIdForCorrectness can compare against this
            // id and re-initialise with it.
            mAppId = initId
            mContext = adapterSdkConfig.context
            val sdkConfig = SdkConfig
                .Builder()
                .appId(initId)
                .customController(getUserPrivateController())
                .setInitCallback(object : KsInitCallback {
                    // A failure reaches both the listener, as an Error carrying "code : msg", and
                    // the adnInitFail tracker with the same quoted JSON payload that initKsSDK
                    // builds.
                    override fun onFail(code: Int, msg: String?) {
                        Log.d(TAG, " KsAdSDK init  onFail  code:$code  msg:$msg  ")
                        val error = InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                            "$code : $msg", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                        )
                        sdkListener.onADNInitComplete(adapterSdkConfig.channelName, Error(error.message))

                        fireADNInitTrackers("adnInitFail", "KS", "{\"code\":\"$code\",\"msg\":${JSONObject.quote(msg.toString())}}")
                    }

                    override fun onSuccess() {
                        Log.d(TAG, " KsAdSDK init  onSuccess")
                        // A null error tells the listener that init succeeded.
                        sdkListener.onADNInitComplete(adapterSdkConfig.channelName, null)
                        fireADNInitTrackers("adnInitSuccess", "KS", "")
                    }
                })
                .build()
            // The result arrives only through the callbacks above; this method returns before
            // either of them runs.
            KsAdSDK.init(adapterSdkConfig.context, sdkConfig)
        } else {
            val error = InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                "AppId",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
            )
            sdkListener.onADNInitComplete(adapterSdkConfig.channelName, Error(error.message))
        }
    }
}

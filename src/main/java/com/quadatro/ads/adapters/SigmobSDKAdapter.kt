/*
 * Starts the shared Sigmob WindAds instance from an InitSdkBean and reports the result to the
 * caller. initOnSDKInit validates the context, app id and secret key, then saves them with the
 * custom controller it builds. checkAppIdForCorrectness compares a requested or saved id with the
 * running instance's appId and can restart it through initSigmobSDK. That restart reuses the saved
 * context and controller, so initOnSDKInit must have run first. The controller answers the SDK's
 * device questions from values kept in Utils.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.location.Location
import android.text.TextUtils
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.adapters.InMeBaseSDKAdapter
import com.quadatro.utils.Log
import com.quadatro.utils.Utils
import com.sigmob.windad.WindAdOptions
import com.sigmob.windad.WindAds
import com.sigmob.windad.WindCustomController
import org.json.JSONObject

class SigmobSDKAdapter : InMeBaseSDKAdapter() {
    private val TAG = "SigmobSDKAdapter"

    /**
     * Restarts WindAds with the given id and key, reusing the saved context and custom controller.
     * Any Throwable is caught and tracked as adnRepeatInitFail instead of propagating.
     */
    private fun initSigmobSDK(appId: String, secretKey: String){
        try {
            // Clears WindAds' private "b" flag via reflection before starting it again
            val declaredField = WindAds::class.java.getDeclaredField("b")
            declaredField.isAccessible = true
            declaredField[WindAds.sharedAds()] = false

            WindAds.sharedAds().startWithOptions(mContext, WindAdOptions(appId, secretKey).apply { customController = mCustomController })
            fireADNInitTrackers("adnRepeatInitSuccess", "Sigmob", "")
        } catch (e: Throwable) {
            Log.d(TAG, "setWindAdsB error ", e)
            // The error message is JSON-quoted into a catch field, so the payload stays valid
            // JSON; a null message becomes the text null.
            fireADNInitTrackers("adnRepeatInitFail", "Sigmob", "{\"catch\":${JSONObject.quote(e.message.toString())}}")
        }
    }

    /**
     * Filled only when initOnSDKInit gets past its checks, and read later by
     * checkAppIdForCorrectness and initSigmobSDK.
     */
    private var mAppId = ""
    private var mSecretKey = ""
    private var mContext: Context? = null
    private var mCustomController: WindCustomController? = null
    /**
     * Returns true only when the chosen id equals the running SDK's appId. A non-empty appId
     * argument takes precedence over the saved mAppId, and when both are empty the result is
     * false.
     */
    override fun checkAppIdForCorrectness(restart: Boolean, appId: String): Boolean {
        var checkAppId = false
        try {
            Log.d(TAG, "checkAppIdForCorrectness  restart:$restart   appId:$appId   mAppId:$mAppId   WindAds.sharedAds().appId:${WindAds.sharedAds().appId}")
            if (!TextUtils.isEmpty(mAppId) || !TextUtils.isEmpty(appId)) {
                if (!TextUtils.isEmpty(appId)) {
                    checkAppId = (appId == WindAds.sharedAds().appId)
                    // The result is computed before any restart, so a restart still returns false.
                    // For example, appId "A" against SDK appId "B" with restart true restarts with
                    // "A" and returns false.
                    if (restart&&!checkAppId) {
                        Log.d(TAG, "-----checkAppIdForCorrectness  initSDK  appId:${appId}    mSecretKey:***   -----")
                        initSigmobSDK(appId, mSecretKey)
                    }
                } else {
                    if (!TextUtils.isEmpty(mAppId)) {
                        checkAppId = (mAppId == WindAds.sharedAds().appId)
                        if (restart&&!checkAppId) {
                            Log.d(TAG, "-----checkAppIdForCorrectness  initSDK  mAppId:${mAppId}    mSecretKey:***   -----")
                            initSigmobSDK(mAppId, mSecretKey)
                        }
                    }
                }
            }
            Log.d(TAG, "checkAppIdForCorrectness  checkAppId:${checkAppId}  ")
        } catch (ex: Throwable) {
            Log.d(TAG, "checkAppIdForCorrectness error ", ex)
        }
        return checkAppId
    }


    override fun getNetworkSDKVersion(): String {
        return WindAds.getVersion()
    }


    /**
     * Every outcome is reported through onADNInitComplete, with null on success or an Error
     * carrying the status message.
     */
    override fun initOnSDKInit(adapterSdkConfig: InitSdkBean, sdkListener: InternalSdkInitialListener) {
        if (adapterSdkConfig.context == null) {
            val ADNSDKExpStatus = InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("context is null",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE)
            val adEx = Error(ADNSDKExpStatus.message)
            sdkListener.onADNInitComplete(adapterSdkConfig.channelName, adEx)
            return
        }
        val adnAppId = adapterSdkConfig.initId
        // Only a non-null blank id fails here: "  " gives appId is not present, while a null id
        // passes on to the emptiness check below.
        if (adnAppId?.isBlank() == true) {
            val ADNSDKExpStatus = InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("appId is not present",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY)
            val adEx = Error(ADNSDKExpStatus.message)
            sdkListener.onADNInitComplete(adapterSdkConfig.channelName, adEx)
            return
        }
        val mSigmobInitAPPID = adapterSdkConfig.initId
        val mSigmobInitAPPKEY = adapterSdkConfig.secretKey

        // An empty id or secret key fails with INVALID_KEY_FORMAT.
        if (TextUtils.isEmpty(mSigmobInitAPPID) || TextUtils.isEmpty(mSigmobInitAPPKEY)) {
            val ADNSDKExpStatus = InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("AppId", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT)
            val adEx = Error(ADNSDKExpStatus.message)
            sdkListener.onADNInitComplete(adapterSdkConfig.channelName, adEx)
            return
        }
        try {
            // The id, key and context are saved before the start call so that a later restart can
            // reuse them.
            this.mAppId = mSigmobInitAPPID!!
            this.mSecretKey = mSigmobInitAPPKEY!!
            this.mContext = adapterSdkConfig.context
            WindAds.sharedAds().startWithOptions(adapterSdkConfig.context, WindAdOptions(mSigmobInitAPPID, mSecretKey).apply {
                this.customController = object : WindCustomController() {
                    override fun isCanUsePhoneState(): Boolean {
                        return Utils.spGetCanUsePhoneState()
                    }

                    override fun getDevImei(): String? {
                        return Utils.spGetImeis()
                    }

                    // A stored Android id is handed over through getAndroidId instead
                    override fun isCanUseAndroidId(): Boolean {
                        // The stored id is checked on every call; with none stored, the base class
                        // default applies.
                        return if (!TextUtils.isEmpty(Utils.spGetAndroidId())) {
                            false
                        } else super.isCanUseAndroidId()
                    }

                    override fun getAndroidId(): String? {
                        return Utils.spGetAndroidId()
                    }

                    override fun getDevOaid(): String? {
                        return Utils.spGetOaidAsyc()
                    }

                    override fun isCanUseLocation(): Boolean {
                        return Utils.spGetCanUseLocation()
                    }

                    override fun getLocation(): Location? {
                        return Utils.spGetLocation()
                    }
                }
                // The controller is kept so that initSigmobSDK can pass the same one on a restart.
                mCustomController = this.customController
            })
            // Success is reported as soon as startWithOptions returns without throwing.
            sdkListener.onADNInitComplete(adapterSdkConfig.channelName, null)
            fireADNInitTrackers("adnInitSuccess", "Sigmob", "")
        } catch (exception: Exception) {
            val ADNSDKExpStatus = InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("Sigmob initialized failed with internal error.",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE)
            val adEx = Error(ADNSDKExpStatus.message)
            sdkListener.onADNInitComplete(adapterSdkConfig.channelName, adEx)
            fireCatchEvent(TAG, "initOnSDKInit", exception, JSONObject().put("msg","Sigmob initialized failed with internal error").toString())
            fireADNInitTrackers("adnInitFail", "Sigmob", "")
            return
        }
    }
}

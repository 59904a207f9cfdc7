/*
 * Initializes the ad network SDK from the init bean and keeps the app id, secret key and
 * application context it was given, so that it can later check and restore the app id the SDK is
 * running with. initOnSDKInit validates the context, app id and secret key, and every path through
 * it reports one completion to the listener. checkAppIdForCorrectness reads the live app id
 * through getSDKAppId, which follows private fields by reflection. On a mismatch it calls
 * initPDDSDK, which rebuilds the SDK singleton's state with the stored secret key and context.
 * Reinitialization therefore relies on an earlier successful initOnSDKInit having filled mContext
 * and mSecretKey.
 */
package com.quadatro.ads.adapters

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.adapters.InMeBaseSDKAdapter
import com.quadatro.utils.Log
import com.valdanor.amiibo.AdSdk
import ad.reward.RewardAdManager
import app.util.EncryptManager
import app.util.PreferenceStore
import java.lang.reflect.Field
import org.json.JSONObject

class PDDSDKAdapter : InMeBaseSDKAdapter() {
    val TAG: String = "PDDSDKAdapter"
    /**
     * These are filled only by a successful initOnSDKInit, and initPDDSDK reuses them for every
     * later reinitialization. An empty mAppId disables the fallback comparison in
     * checkAppIdForCorrectness.
     */
    var mAppId: String = ""
    var mSecretKey: String = ""
    var mContext: Context? = null

    override fun initOnSDKInit(initSdkBean: InitSdkBean, sdkListener: InternalSdkInitialListener) {
        if (initSdkBean.context == null) {
            val error = Error(
                InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                    "Context is null",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                ).message
            )
            sdkListener.onADNInitComplete(initSdkBean.channelName, error)
            return
        }
        val appId = initSdkBean.initId
        // This branch is taken when appId is null or contains non-blank text. A null id falls
        // through to the "AppId or SecretKey" error below, while an empty or whitespace-only id
        // gets the "appId is not present" error.
        if (appId?.isBlank() != true) {
            val aliasSecretKey = initSdkBean.secretKey
            if (!TextUtils.isEmpty(aliasSecretKey) && !TextUtils.isEmpty(appId)) {
                val context = initSdkBean.context
                // Only an Application context is accepted, because it is stored in mContext and
                // later cast to Application in initPDDSDK. Any other context is reported as an
                // invalid key format.
                if (context is Application) {
                    // The credentials and context are stored before AdSdk.init so that a later
                    // reinitialization uses the same values. Success is reported to the listener
                    // and the tracker once the init call returns.
                    mAppId = appId!!
                    mSecretKey = aliasSecretKey!!
                    mContext = context
                    AdSdk.init(context, appId, aliasSecretKey, false)
                    sdkListener.onADNInitComplete(initSdkBean.channelName, null)
                    fireADNInitTrackers("adnInitSuccess", "PDD", "")
                } else {
                    val error = Error(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                            "Context",
                            InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                        ).message
                    )
                    sdkListener.onADNInitComplete(initSdkBean.channelName, error)
                }
            } else {
                val error = Error(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                        "AppId or SecretKey",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                    ).message
                )
                sdkListener.onADNInitComplete(initSdkBean.channelName, error)
            }
        } else {
            val error = Error(
                InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                    "appId is not present",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                ).message
            )
            sdkListener.onADNInitComplete(initSdkBean.channelName, error)
        }
    }

    /**
     * Checks whether the PDD SDK holds the expected app id (the given one, else the stored one)
     * and initializes the SDK again on a mismatch when [restart] is set.
     */
    override fun checkAppIdForCorrectness(restart: Boolean, appId: String): Boolean {
        var checkAppId = false
        try {
            val pddSDKAppId = getSDKAppId()
            Log.d(TAG, "checkAppIdForCorrectness " +
                    " restart:$restart   appId:$appId   mAppId:$mAppId   pddSDK.getAppId:$pddSDKAppId")
            // An explicit appId takes precedence over the stored mAppId, and when both are empty
            // no comparison is made and false is returned. Example: appId "a", the SDK reports "b"
            // and restart is true, so initPDDSDK runs with "a". The method still returns false,
            // because the result describes the state before the reinitialization.
            if (!TextUtils.isEmpty(mAppId) || !TextUtils.isEmpty(appId)) {
                if (!TextUtils.isEmpty(appId)) {
                    checkAppId = appId == pddSDKAppId
                    if (restart && !checkAppId) {
                        Log.d(TAG, "-----checkAppIdForCorrectness  initSDK  appId:$appId  -----")
                        initPDDSDK(appId)
                    }
                } else if (!TextUtils.isEmpty(mAppId)) {
                    checkAppId = mAppId == pddSDKAppId
                    if (restart && !checkAppId) {
                        Log.d(TAG, "-----checkAppIdForCorrectness  initSDK  mAppId:$mAppId   -----")
                        initPDDSDK(mAppId)
                    }
                }
            }
            Log.d(TAG, "checkAppIdForCorrectness  checkAppId:$checkAppId  ")
        } catch (t: Throwable) {
            Log.d(TAG, "checkAppIdForCorrectness error ", t)
        }
        // getSDKAppId returns an empty string when it fails, so a broken reflection path shows up
        // here as a mismatch rather than an exception.
        return checkAppId
    }

    /**
     * Resets the PDD SDK's internal state through reflection and initializes it again with [appId].
     */
    private fun initPDDSDK(appId: String) {
        try {
            Log.d(TAG, "initPDDSDK  appId: $appId")
            // adCore and initialized are cleared before AdSdk.init and set again afterwards. Along
            // the way, debugMode is forced off and enabled is forced on.
            val sdkManager = RewardAdManager.getInstance()
            val sdkManagerClass = sdkManager.javaClass
            val adLoader: Field = sdkManagerClass.getDeclaredField("adCore")
            adLoader.isAccessible = true
            adLoader.set(sdkManager, null)
            val initialized: Field = sdkManagerClass.getDeclaredField("initialized")
            initialized.isAccessible = true
            initialized.set(sdkManager, false)
            val debuggable: Field = sdkManagerClass.getDeclaredField("debugMode")
            debuggable.isAccessible = true
            debuggable.set(sdkManager, false)
            val adsVerificationEnabled: Field = sdkManagerClass.getDeclaredField("enabled")
            adsVerificationEnabled.isAccessible = true
            adsVerificationEnabled.set(sdkManager, true)
            // The application field is taken from the class and set with a null receiver, so it is
            // a static field. It is cleared before init.
            val context: Field = RewardAdManager::class.java.getDeclaredField("application")
            context.isAccessible = true
            context.set(null, null)
            // If initOnSDKInit never stored an Application, mContext is null, this cast throws,
            // and the catch reports adnRepeatInitFail. This init passes true as its last argument,
            // unlike the first initialization.
            AdSdk.init(mContext as Application, appId, mSecretKey, true)
            val applicationContext = mContext!!.applicationContext
            // The supporting singletons are initialized again with the application context, and
            // EncryptManager also receives the new appId.
            PreferenceStore.getInstance().init(applicationContext)
            EncryptManager.getInstance().init(applicationContext, appId)
            sdk.core.params.ParamsProvider.getInstance().init(applicationContext)
            app.imagecache.ImageStore.getInstance().init(applicationContext)
            // The new AdLoader, built from appId and the stored secret key, is installed and
            // initialized is set to true only after every step above has succeeded. A failure
            // midway leaves adCore null and initialized false.
            adLoader.set(
                sdkManager,
                app.advert.AdLoader(applicationContext, appId, mSecretKey)
            )
            initialized.set(sdkManager, true)

            fireADNInitTrackers("adnRepeatInitSuccess", "PDD", "")
        } catch (t: Throwable) {
            Log.d(TAG, "initPDDSDK error ", t)
            // The exception message is quoted and escaped before it is embedded in the JSON string.
            fireADNInitTrackers("adnRepeatInitFail", "PDD", "{\"catch\":${JSONObject.quote(t.message.toString())}}")
        }
    }

    /**
     * Follows the private chain adCore, then requestFactory, then appId inside the SDK singleton.
     * A missing field or a null link throws, the error is logged, and an empty string is returned,
     * just as when appId itself is null.
     */
    fun getSDKAppId(): String {
        try {
            val sdkManager = RewardAdManager.getInstance()
            val adLoaderField: Field = sdkManager.javaClass.getDeclaredField("adCore")
            adLoaderField.isAccessible = true
            val adLoaderObj = adLoaderField.get(sdkManager)

            val adLoaderField2: Field = adLoaderObj.javaClass.getDeclaredField("requestFactory")
            adLoaderField2.isAccessible = true
            val adCoreObj = adLoaderField2.get(adLoaderObj)

            val appIdField: Field = adCoreObj.javaClass.getDeclaredField("appId")
            appIdField.isAccessible = true
            val appId = appIdField.get(adCoreObj)
            return appId?.toString() ?: ""
        } catch (t: Throwable) {
            Log.d(TAG, "getAppId error ", t)
        }
        return ""
    }

    override fun getNetworkSDKVersion(): String {
        return "3.4.4"
    }
}

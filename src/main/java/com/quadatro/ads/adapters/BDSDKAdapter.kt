/*
 * Initializes the Baidu ad SDK for the mediation layer and later checks whether the SDK is running
 * with the expected app id. initOnSDKInit rejects a null context or a blank id, then records the
 * id and context in mAppId and mContext. It then builds and initializes the SDK config, applies
 * permission flags read through Utils, and reports the outcome to the InternalSdkInitialListener
 * under the config's channel name. checkAppIdForCorrectness compares a requested or stored id
 * against the one getSDKAppId reads from the SDK. When restart is true and they differ, it
 * re-initializes through initBDSDK, which reuses the context stored by initOnSDKInit.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.text.TextUtils
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.IXAdContainerFactory
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.adapters.InMeBaseSDKAdapter
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import com.quadatro.utils.Utils
import org.json.JSONObject

class BDSDKAdapter : InMeBaseSDKAdapter() {
    @JvmField
    val TAG = "BDSDKAdapter"
    /**
     * This stays empty until initOnSDKInit accepts an id, and checkAppIdForCorrectness treats
     * empty as having no stored id.
     */
    @JvmField
    var mAppId: String = ""
    /**
     * Set together with mAppId and later passed to build in initBDSDK.
     */
    @JvmField
    var mContext: Context? = null

    override fun initOnSDKInit(adapterSdkConfig: InitSdkBean, sdkListener: InternalSdkInitialListener) {
        if (adapterSdkConfig.context == null) {
            // The listener receives a plain Error carrying only the message of the
            // AdapterInitializationFailed status.
            val error = Error(
                InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                    "context is null", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                ).message
            )
            sdkListener.onADNInitComplete(adapterSdkConfig.channelName, error)
            return
        }

        val appId = adapterSdkConfig.initId
        // Only a non-null blank id such as "  " is caught here. A null id passes this check and
        // ends in the run block at the end.
        if (appId != null && appId.isBlank()) {
            sdkListener.onADNInitComplete(
                adapterSdkConfig.channelName,
                Error(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                        "appId is not present",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                    ).message
                )
            )
            return
        }
        adapterSdkConfig.initId?.let {
            try {
                // Both fields are assigned before the SDK call, so they keep the new id and
                // context even when init throws and the catch reports failure.
                mAppId = it
                mContext = adapterSdkConfig.context
                BDAdConfig.Builder()
                    .setAppsid(it).setDebug(false)
                    .setBDAdInitListener(object : BDAdConfig.BDAdInitListener {
                        override fun success() {
                            Logger.iLog(TAG, "SDK初始化成功")
                            fireADNInitTrackers("adnInitSuccess", "BD","")
                        }

                        override fun fail() {
                            Logger.iLog(TAG, "SDK初始化失败")
                            fireADNInitTrackers("adnInitFail", "BD","")
                        }
                    }).build(adapterSdkConfig.context).init()
                // The four permission flags are applied after init() returns, each taken from the
                // matching Utils preference.
                MobadsPermissionSettings.setPermissionReadDeviceID(Utils.spGetCanUseOaid())
                MobadsPermissionSettings.setPermissionLocation(Utils.spGetCanUseLocation())
                MobadsPermissionSettings.setPermissionStorage(Utils.spGetCanReadStoragePermission())
                MobadsPermissionSettings.setPermissionAppList(Utils.spGetCanReadInstalledPackages())

                // Success is reported as soon as init() returns without throwing, independently of
                // the BDAdInitListener success or fail callback.
                sdkListener.onADNInitComplete(adapterSdkConfig.channelName, null)

            } catch (e: Exception) {
                val error = Error(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                        "BD initialized failed with internal error.",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                    ).message
                )
                // The listener is told first, and the catch event is fired afterwards.
                sdkListener.onADNInitComplete(adapterSdkConfig.channelName, error)
                fireCatchEvent(
                    TAG,
                    "initOnSDKInit",
                    e, JSONObject().put("msg", "BD initialized failed with internal error").toString()
                )
            }
        }
            ?: run {
                // Reached only when initId is null.
                sdkListener.onADNInitComplete(
                    adapterSdkConfig.channelName,
                    Error(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                            "AppId", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                        ).message
                    )
                )
            }
    }

    /**
     * Uses the same builder as initOnSDKInit but with tracker names marking a repeat init. It does
     * not touch mAppId, mContext or any sdkListener.
     */
    private fun initBDSDK(appId: String) {
        BDAdConfig.Builder()
            .setAppsid(appId).setDebug(false)
            .setBDAdInitListener(object : BDAdConfig.BDAdInitListener {
                override fun success() {
                    Logger.iLog(TAG, "initBDSDK SDK初始化成功")
                    fireADNInitTrackers("adnRepeatInitSuccess", "BD","")
                }

                override fun fail() {
                    Logger.iLog(TAG, "initBDSDK SDK初始化失败")
                    fireADNInitTrackers("adnRepeatInitFail", "BD","")
                }
            }).build(mContext).init()
    }

    override fun getNetworkSDKVersion(): String {
        return "2.9.9"
    }

    override fun checkAppIdForCorrectness(restart: Boolean, appId: String): Boolean {
        // The result is true only when the chosen id equals the id the SDK reports.
        var checkAppId = false

        try {
            val sdkAppId = getSDKAppId()
            Log.d(TAG, "checkAppIdForCorrectness  restart:$restart   appId:$appId   mAppId:$mAppId   sdkAppId:$sdkAppId")
            // A non-empty appId takes priority over mAppId, and when both are empty the result
            // stays false with no re-init. For example, appId "", mAppId "A", an SDK id of "B" and
            // restart true give false and call initBDSDK("A").
            if(!TextUtils.isEmpty(mAppId) || !TextUtils.isEmpty(appId)) {
                if(!TextUtils.isEmpty(appId)) {
                    checkAppId = appId == sdkAppId
                    if(restart && !checkAppId) {
                        Log.d(TAG, "-----checkAppIdForCorrectness  initSDK  appId:$appId  -----")
                        initBDSDK(appId)
                    }

                } else if(!TextUtils.isEmpty(mAppId)) {
                    checkAppId = (mAppId == sdkAppId)
                    if(restart && !checkAppId) {
                        Log.d(TAG, "-----checkAppIdForCorrectness  initSDK  mAppId:$mAppId  -----")
                        initBDSDK(mAppId)
                    }
                }
            }
            Log.d(TAG,"checkAppIdForCorrectness  checkAppId:$checkAppId  ")
        } catch (e: Throwable) {
            // Any throwable is logged rather than rethrown, and the method then returns whatever
            // checkAppId held.
            Log.d(TAG, "checkAppIdForCorrectness error ", e)
        }
        return checkAppId
    }

    // Reads the app id the Baidu SDK is currently running with, via reflection on its internal container.
    fun getSDKAppId(): String {
        // Stays empty when any reflective step fails, so a comparison against a non-empty id then
        // yields false.
        var sdkAppId = ""

        try {
            val mzClass = Class.forName("com.baidu.mobads.sdk.internal.z")
            val methodA = mzClass.getDeclaredMethod("a")
            methodA.setAccessible(true)

            // The static method "a" is invoked with a null receiver, and field "b" is read from
            // the object it returns.
            val objA = methodA.invoke(null)
            val classA = mzClass.getDeclaredField("b")
            classA.setAccessible(true)

            sdkAppId = (classA.get(objA) as IXAdContainerFactory).getRemoteParam("appsid").toString()
            Log.d(TAG,  "getSDKAppId  sdkAppId: $sdkAppId ")
        } catch (e: Throwable) {
            Log.d(TAG, "getSDKAppId  error ", e)
        }
        return sdkAppId
    }
}

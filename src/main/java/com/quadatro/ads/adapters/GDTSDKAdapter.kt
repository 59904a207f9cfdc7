/*
 * Initializes the GDT SDK for the host framework and can initialize it again with another app id.
 * initOnSDKInit checks the context and app id, keeps both in mAppId and mContext, applies privacy
 * settings from Utils around GDTAdSdk.init, and reports the outcome to the listener and to
 * trackers. checkAppIdForCorrectness compares the app id held by the SDK manager with a given or
 * remembered id and, when asked, calls initGDTSDK. initGDTSDK uses reflection on the manager's
 * private members to set the new id and rebuild, using the mContext stored by initOnSDKInit.
 * Errors from the SDK calls are caught as Throwable and then logged or reported, not thrown.
 */
package com.quadatro.ads.adapters

import android.content.Context

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.adapters.InMeBaseSDKAdapter
import com.quadatro.utils.Log
import com.quadatro.utils.Utils
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.b_2
import com.qq.e.comm.managers.setting.GlobalSetting

import java.util.HashMap

import org.json.JSONObject

class GDTSDKAdapter : InMeBaseSDKAdapter() {
    @JvmField
    val TAG = "GDTSDKAdapter"
    /**
     * Stays empty until initOnSDKInit passes validation; checkAppIdForCorrectness falls back to it
     * when its appId argument is empty.
     */
    @JvmField
    var mAppId = ""

    /**
     * If initGDTSDK runs before initOnSDKInit has set this field, null is passed to the factory
     * constructor.
     */
    @JvmField
    var mContext: Context? = null

    /**
     * Version string of the network SDK.
     *
     * @return Version string of the network SDK.
     */
    override fun getNetworkSDKVersion(): String {
        // A fixed string; the SDK is not queried for it.
        return "4.540_1410"
    }

    /**
     * 检查appid是否正确
     * @param restart 当appid不正确时，restart表示是否重新走一次初始化以修正
     * @return true：appid正确，false:appid不正确
     */
    override fun checkAppIdForCorrectness(restart: Boolean, appId: String): Boolean {
        // The argument takes precedence over mAppId. With appId "" and mAppId "123", the SDK id is
        // compared with "123". When both are empty, false is returned with no re-init. The result
        // is the comparison made before any re-init, so a call that triggers a restart still
        // returns false.
        var checkAppId = false
        try {
            // If the manager is not a b_2, the cast throws and the catch below leaves the result
            // false.
            val sdkAppId = (GDTAdSdk.getGDTAdManger() as b_2).a()
            Log.d(
                TAG, "checkAppIdForCorrectness  restart:$restart" +
                        "   appId:$appId" +
                        "   mAppId:$mAppId" +
                        "   sdkAppId:$sdkAppId"
            )
            if (mAppId.isNotEmpty() || appId.isNotEmpty()) {
                if (appId.isNotEmpty()) {
                    checkAppId = appId == sdkAppId
                    if (restart && !checkAppId) {
                        Log.d(
                            TAG,
                            "-----checkAppIdForCorrectness  initSDK  appId:$appId  -----"
                        )
                        initGDTSDK(appId)
                    }
                } else if (mAppId.isNotEmpty()) {
                    checkAppId = mAppId == sdkAppId
                    if (restart && !checkAppId) {
                        Log.d(
                            TAG,
                            "-----checkAppIdForCorrectness  initSDK  mAppId:$mAppId  -----"
                        )
                        initGDTSDK(mAppId)
                    }
                }
            }
            Log.d(TAG, "checkAppIdForCorrectness  checkAppId:$checkAppId  ")
        } catch (e: Throwable) {
            Log.d(TAG, "checkAppIdForCorrectness error ", e)
        }
        return checkAppId;
    }

    private fun initGDTSDK(appId: String) {
        try {
            Log.e(TAG, "initGDTSDK appId: $appId ")
            // appId is written into the manager's private field f, then field d is read and its
            // methods a and getPOFactory are invoked. If any of these names is missing, the
            // reflection call throws and the fail tracker fires instead.
            val i = GDTAdSdk.getGDTAdManger()
            val l = i.javaClass

            // 更新mAppId
            val aField = l.getDeclaredField("f")
            aField.isAccessible = true
            aField[i] = appId

            val dField = l.getDeclaredField("d")
            dField.isAccessible = true
            val ADGDTInitializer = dField[i]

            val d1Method = ADGDTInitializer.javaClass.getDeclaredMethod("a")
            d1Method.isAccessible = true
            val von = d1Method.invoke(ADGDTInitializer)

            val getPOFactory = ADGDTInitializer.javaClass.getDeclaredMethod("getPOFactory")
            getPOFactory.isAccessible = true
            val aDGDTPOFactory = getPOFactory.invoke(ADGDTInitializer)
            // The lookup needs a constructor taking exactly (Context, JSONObject); the result of a
            // is passed as the second argument.
            aDGDTPOFactory.javaClass.getDeclaredConstructor(
                Context::class.java,
                JSONObject::class.java
            ).newInstance(mContext, von)
            // Success and failure are both tracked; the failure path escapes the exception message
            // as a JSON string.
            fireADNInitTrackers("adnRepeatInitSuccess", "GDT", "")
        } catch (e: Throwable) {
            Log.d(TAG, "initGDTSDK error ", e)
            // If the exception has no message, toString yields the text "null", which is then
            // quoted.
            fireADNInitTrackers(
                "adnRepeatInitFail",
                "GDT",
                "{\"catch\":${JSONObject.quote(e.message.toString())}}"
            )
        }
    }

    /**
     * Initializing GDT network SDK.
     *
     * @param adapterSdkConfig  Parameters necessary for initializing this network.
     * @param sdkListener       Listener callback for network SDK initialize.
     */
    override fun initOnSDKInit(
        adapterSdkConfig: InitSdkBean,
        sdkListener: InternalSdkInitialListener
    ) {
        // Validation order: null context, then blank id, then null id. A blank id such as "  "
        // fails here, while a null id skips this check (null?.isBlank() == true is false) and
        // reaches the final else.
        if (adapterSdkConfig.context == null) {
            sdkListener
                .onADNInitComplete(
                    adapterSdkConfig.channelName,
                    Error(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                            "context is null",
                            InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                        ).message
                    )
                )
            return
        }
        val appId = adapterSdkConfig.initId
        if (appId?.isBlank() == true) {
            sdkListener
                .onADNInitComplete(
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

        if (appId != null) {
            try {
                // Both fields are stored before GDTAdSdk.init, so they remain set even if init
                // throws.
                mAppId = appId

                mContext = adapterSdkConfig.context

                // Install-status collection is configured before the SDK is initialized.
                GlobalSetting.setEnableCollectAppInstallStatus(
                    Utils.spGetCanReadInstalledPackages()
                )

                GDTAdSdk.init(adapterSdkConfig.context, appId)
                val dataMap = HashMap<String, Boolean>()
                // mac_address and android_id follow the stored permission flags. device_id is
                // added as false only when phone-state use is refused; otherwise it is left out.
                dataMap["mac_address"] =
                    Utils.spGetCanUseMacAddress()
                dataMap["android_id"] = Utils.spGetCanUsePhoneState()
                if (!Utils.spGetCanUsePhoneState()) {
                    dataMap["device_id"] = false
                }
                GlobalSetting.setAgreeReadPrivacyInfo(dataMap)
                // Success is reported only after init and the privacy settings have completed
                // without throwing.
                sdkListener.onADNInitComplete(adapterSdkConfig.channelName, null)
                fireADNInitTrackers("adnInitSuccess", "GDT", "")
            } catch (e: Throwable) {
                Log.e(TAG, "initOnSDKInit error ", e)
                sdkListener
                    .onADNInitComplete(
                        adapterSdkConfig.channelName,
                        Error(
                            InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                                "GDT initialized failed with internal error.",
                                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                            ).message
                        )
                    )
                fireCatchEvent(
                    TAG,
                    "initOnSDKInit",
                    e,
                    JSONObject().put("msg", "GDT initialized failed with internal error").toString()
                )
                fireADNInitTrackers(
                    "adnInitFail",
                    "GDT",
                    "{\"catch\":${JSONObject.quote(e.message.toString())}}"
                )
            }
        } else {
            // Reached only when initId is null.
            sdkListener
                .onADNInitComplete(
                    adapterSdkConfig.channelName,
                    Error(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                            "AppId",
                            InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                        ).message
                    )
                )
        }
    }

}

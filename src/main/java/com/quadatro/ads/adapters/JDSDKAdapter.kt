/*
 * Connects the JD SDK's initialization to the base SDK adapter. initOnSDKInit rejects a null
 * context or an invalid init id by calling onADNInitComplete with an error. Otherwise it hands the
 * context, id, listener and channel name to JDInitManager, together with a callback that forwards
 * tracker and catch events to the base class's reporting methods. The version lookup and the app
 * id check are passed straight to the JD SDK and JDInitManager.
 */
package com.quadatro.ads.adapters

import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.adapters.InMeBaseSDKAdapter
import com.jd.ad.sdk.bl.initsdk.JADYunSdk

class JDSDKAdapter : InMeBaseSDKAdapter() {
    private val TAG = "JDSDKAdapter"
    override fun getNetworkSDKVersion(): String {

        return JADYunSdk.getSDKVersion()
    }

    override fun initOnSDKInit(
        initSdkBean: InitSdkBean,
        sdkListener: InternalSdkInitialListener,
    ) {
        // Each failure path reports the channel name and an Error carrying the status message,
        // then returns without starting the SDK.
        if (initSdkBean.context == null) {
            sdkListener.onADNInitComplete(
                initSdkBean.channelName,
                Error(
                    AdapterAdRequestStatus.AdapterInitializationFailed(
                        "Context is null",
                        AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                    ).message
                )
            )
            return
        }
        // The safe call lets a null id skip this check: a null id falls through to the else branch
        // below with INVALID_KEY_FORMAT, while an empty or whitespace id fails here with
        // INVALID_KEY.
        if (initSdkBean.initId?.isBlank() == true) {
            sdkListener.onADNInitComplete(
                initSdkBean.channelName,
                Error(
                    AdapterAdRequestStatus.AdapterInitializationFailed(
                        "appId is not present",
                        AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                    ).message
                )
            )
            return
        }
        if (initSdkBean.initId != null) {
            JDInitManager.init(initSdkBean.context, initSdkBean.initId!!, sdkListener, initSdkBean.channelName,
                object : JDInitManager.JdInitCallBack {
                    override fun fireADNInit(
                        trackerType: String,
                        adnName: String?,
                        remark: String?,
                    ) {
                        this@JDSDKAdapter.fireADNInitTrackers(trackerType, adnName, remark)
                    }

                    override fun fireCatch(
                        className: String?,
                        methodName: String?,
                        e: Throwable,
                        remark: String?,
                    ) {
                        this@JDSDKAdapter.fireCatchEvent(className, methodName, e, remark)
                    }

                })
        } else {
            sdkListener.onADNInitComplete(
                initSdkBean.channelName,
                Error(
                    AdapterAdRequestStatus.AdapterInitializationFailed(
                        "AppId", AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                    ).message
                )
            )
        }
    }

    override fun checkAppIdForCorrectness(restart: Boolean, appId: String): Boolean {

        // Passes the restart flag and app id through unchanged and returns JDInitManager's answer.
        return JDInitManager.checkAppIdForCorrectness(
            restart, appId
        )
    }

}

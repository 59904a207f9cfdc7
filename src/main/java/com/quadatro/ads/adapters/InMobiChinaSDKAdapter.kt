/*
 * Initializes the InMobi SDK for a channel and reports the result through
 * sdkListener.onADNInitComplete, with null on success or an Error message on failure. The checks
 * run in a fixed order. First the InMobi class must be loadable, then the context must be
 * non-null, then initId must be present and not blank. Any exception thrown while building the
 * config or calling InMobiSdk.init is caught, reported as an init error and sent to CrashManager.
 */
package com.quadatro.ads.adapters

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.adapters.InMeBaseSDKAdapter
import com.inmobi.sdk.InMobiSdk
import com.poly.base.z4

/**
 * InMobi SDK Adapter
 */
class InMobiChinaSDKAdapter : InMeBaseSDKAdapter() {

    override fun initOnSDKInit(adapterSdkConfig: InitSdkBean, sdkListener: InternalSdkInitialListener) {
        try {
            // This is a classpath probe: if the InMobi SDK is not packaged, the lookup throws and
            // the method reports failure before touching any InMobi API.
            Class.forName("com.inmobi.sdk.InMobiSdk")
        } catch (e: Exception) {
            sdkListener.onADNInitComplete(
                adapterSdkConfig.channelName,
                Error(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("The InMobi SDK is not added.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE).message)
            )

            // Collect crash data.
            CrashManager.fireCatchEvent(e)
            return
        }
        try {
            if (adapterSdkConfig.context == null) {
                sdkListener.onADNInitComplete(
                    adapterSdkConfig.channelName,
                    Error(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("context is null", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE).message)
                )
                return
            }

            // A blank id such as "  " is rejected here with INVALID_KEY, while a null id passes
            // this check and ends in the INVALID_KEY_FORMAT branch below.
            if (adapterSdkConfig.initId?.isBlank() == true) {
                sdkListener.onADNInitComplete(
                    adapterSdkConfig.channelName,
                    Error(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                            "accountId is not present",
                            InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                        ).message
                    )
                )
                return
            }

            val initId = adapterSdkConfig.initId
            if (initId != null) {
                // The chain is given initId and an InMobiSdkConfig, and it produces the config
                // that InMobi is initialized with.
                val config = z4.b_2().a(initId).a(InMobiSdkConfig()).a()
                InMobiSdk.init(adapterSdkConfig.context, config)
                // Success is reported as soon as InMobiSdk.init returns without throwing.
                sdkListener.onADNInitComplete(adapterSdkConfig.channelName, null)
            } else {
                sdkListener.onADNInitComplete(
                    adapterSdkConfig.channelName,
                    Error(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                            "AccountId",
                            InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                        ).message
                    )
                )
            }
        } catch(e: Exception) {
            sdkListener.onADNInitComplete(
                adapterSdkConfig.channelName,
                Error(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("The InMobi SDK init is error.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE).message)
            )

            // Collect crash data.
            CrashManager.fireCatchEvent(e)
        }
    }

    override fun getNetworkSDKVersion(): String {
        // The version string comes straight from the linked InMobi SDK.
        return InMobiSdk.getVersion()
    }
}

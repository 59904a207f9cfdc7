package com.quadatro.sdk.adapters

import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.configs.bean.InitSdkBean

/**
 * One ad network's SDK as the mediation starts it: AdapterFactory builds it by reflection from the
 * channel name, AdapterManager initializes it with the network's app id.
 */
interface InMeBaseSDKInterface {
    /**
     * Starts the network's SDK; the listener hears onADNInitComplete once, with a null error on
     * success.
     */
    fun initOnSDKInit(adapterSdkConfig: InitSdkBean, sdkListener: InternalSdkInitialListener)

    fun getNetworkSDKVersion(): String

    /**
     * Whether the network's SDK runs with [appId]; with [restart] a wrong one is initialized again.
     */
    fun checkAppIdForCorrectness(restart: Boolean, appId: String): Boolean
}

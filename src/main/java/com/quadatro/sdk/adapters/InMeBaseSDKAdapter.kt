package com.quadatro.sdk.adapters

import com.poly.base.SdkEventManager
import com.quadatro.common.core.crash.CrashManager

/**
 * Base of the network SDK adapters, with the reports they send about their start.
 */
abstract class InMeBaseSDKAdapter : InMeBaseSDKInterface {

    override fun checkAppIdForCorrectness(restart: Boolean, appId: String): Boolean = true

    /**
     * Reports the outcome of the network's initialization (adnInitSuccess, adnInitFail, ...).
     */
    fun fireADNInitTrackers(trackerType: String, adnName: String?, remark: String?) {
        SdkEventManager.fireTrackers(trackerType, channelName = adnName, remark = remark)
    }

    fun fireCatchEvent(className: String?, methodName: String?, e: Throwable, remark: String?) {
        CrashManager.fireCatchEvent(className, methodName, e, remark)
    }
}

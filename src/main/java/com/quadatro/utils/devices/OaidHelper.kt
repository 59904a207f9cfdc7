package com.quadatro.utils.devices

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.supplier.IIdentifierListener

/**
 * Reads the OAID through the MSA SDK (com.bun.miitmdid).
 */
object OaidHelper {
    /** The app's MSA certificate, set before the first read. */
    var certPem: String? = null
        private set

    interface AppIdsUpdater {
        fun OnIdsAvalid(oaid: String?)
    }

    fun setCertPem(pem: String?) {
        certPem = pem
    }

    /**
     * The updater hears the OAID once the MSA service answers, or null when the device has none.
     */
    fun getOaid(context: Context?, updater: AppIdsUpdater) {
        MdidSdkHelper.InitSdk(context, false, IIdentifierListener { isSupported, supplier ->
            updater.OnIdsAvalid(if (isSupported) supplier?.oaid else null)
        })
    }
}

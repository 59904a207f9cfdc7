package com.quadatro.utils.devices

import android.content.Context
import android.provider.Settings

/**
 * Reads the OAID that Huawei's HMS keeps in the system settings ("pps_oaid", with
 * "pps_track_limit" telling whether ad tracking is limited). Devices without it give null.
 */
object HMSOaidHelper {

    interface AppIdsUpdater {
        fun OnIdsAvalid(oaid: String?, isLimitAdTrackingEnabled: Boolean)
    }

    fun getOaid(context: Context?, updater: AppIdsUpdater) {
        val resolver = context?.contentResolver ?: return updater.OnIdsAvalid(null, false)
        val oaid = Settings.Global.getString(resolver, "pps_oaid")
        val limited = Settings.Global.getString(resolver, "pps_track_limit") == "true"
        updater.OnIdsAvalid(oaid, limited)
    }
}

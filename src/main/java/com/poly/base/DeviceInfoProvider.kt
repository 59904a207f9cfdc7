/*
 * Reads device identity for callers: the IMEI, preferring a stored value over a live read, plus
 * Build manufacturer, model, release version and a fixed platform name. Only getImei needs the
 * context from AppContextHolder and the phone-state permission.
 */
package com.poly.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.quadatro.utils.Log
import com.quadatro.utils.PermissionUtils
import com.quadatro.utils.Utils

object DeviceInfoProvider {
    val tag: String = DeviceInfoProvider::class.java.simpleName

    fun getImei(): String? {
        var imei: String? = null
        AppContextHolder.context()?.let { context ->
            try {
                val savedImei = Utils.spGetImeis()
                // The stored value is returned whenever the phone-state flag is off, even if
                // empty, and any non-empty stored value also skips the live read.
                if (!Utils.spGetCanUsePhoneState()) return savedImei
                if (!TextUtils.isEmpty(savedImei)) return savedImei
                if (PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // Without the permission or a held context, imei stays null; an exception is
                    // logged and also yields null.
                    imei = telephonyManager.readImei()
                }
            } catch (e: Exception) {
                Log.e(tag, "getIMEI error ", e)
            }
        }
        return imei
    }

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getModel(): String = Build.MODEL

    fun getReleaseVersion(): String = Build.VERSION.RELEASE

    fun getPlatform(): String = "Android"

    fun isKitKatOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    @SuppressLint("HardwareIds", "MissingPermission", "NewApi")
    private fun TelephonyManager.readImei(): String? {
        // Android O (API 26) added TelephonyManager.imei; older versions fall back to deviceId.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.imei
        } else {
            @Suppress("DEPRECATION")
            this.deviceId
        }
    }
}

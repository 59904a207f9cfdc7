/*
 * Declares the SDK's public entry points (version, two initialize overloads, channel, subchannel,
 * OAID certificate and personal-data setters) and supplies shared helpers for subclasses.
 * processInit is the pre-initialization gate: it checks the OS version and, on failure, reports
 * the error through the internal listener and returns false so the caller stops.
 * printGrantedPermissions logs the subset of the given permissions that the app holds. setLogLevel
 * translates the nested LogLevel enum into the numeric levels that Logger uses.
 */
package com.quadatro.sdk

import android.content.Context
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.utils.Logger
import com.quadatro.utils.PermissionUtils
import com.poly.base.DeviceInfoProvider
import org.json.JSONException

abstract class BaseInMeInit {

    abstract fun getSDKVersion(): String

    abstract fun initialize(configuration: InMeSdkConfiguration)

    abstract fun initialize(configuration: InMeSdkConfiguration, listener: InMeSdkInitialListener?)

    abstract fun setAppChannel(channel: String)

    abstract fun setAppSubchannel(channel: String)

    abstract fun setOAIDCertPem(certpemStr: String)

    abstract fun setPersonalData(data: String)

    fun processInit(configuration: InMeSdkConfiguration, listener: InternalSdkInitialListener?): Boolean {

        // Returns false only when the KitKat-or-later check fails; the configuration argument is
        // not consulted here, and the failure reaches the listener as an Error built from
        // OSNotSupported's message.
        if (!DeviceInfoProvider.isKitKatOrLater()) {
            Logger.log(1,"[InMeSdk]","Sdk failed to initialize - ${InMeAdRequestStatus.OSNotSupported.message}")
            listener?.onInMeSDKInitFailure(
                Error(InMeAdRequestStatus.OSNotSupported.message)
            )
            return false
        }

        return true
    }

    @Throws(JSONException::class)
    fun printGrantedPermissions(context: Context, permissions: Array<String>) {
        val sb = StringBuilder()
        sb.append("Permissions granted to SDK are :")
        // Only granted permissions are appended, each on its own line, so an empty array or no
        // granted permissions logs just the header.
        for (permission in permissions) {
            val status = PermissionUtils.hasPermission(context, permission)
            if (status) {
                sb.append("\n")
                sb.append(permission)
            }
        }

        Logger.log(2, "[InMeSdk]", sb.toString())
    }


    fun setLogLevel(logLevel: LogLevel) {
        // Maps NONE to 0, ERROR to 1 and DEBUG to 2; with three enum values, the else branch only
        // catches DEBUG.
        when (logLevel) {
            LogLevel.NONE -> Logger.setLogLevel(0)
            LogLevel.ERROR -> Logger.setLogLevel(1)
            else -> Logger.setLogLevel(2)
        }
    }

    enum class LogLevel {
        NONE, ERROR, DEBUG
    }
}

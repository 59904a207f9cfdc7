/*
 * Checks whether the app, or the process calling into it, holds a given Android permission. If the
 * check throws, it reports the failure to CrashManager and returns false.
 */
package com.quadatro.utils

import android.content.Context
import android.content.pm.PackageManager
import com.quadatro.common.core.crash.CrashManager
import org.json.JSONException
import org.json.JSONObject

object PermissionUtils {
    @JvmField
    val TAG = "PermissionUtils"

    @Throws(JSONException::class)
    fun hasPermission(context: Context, permission: String): Boolean {
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            Logger.iLog(
                TAG,
                "Exception occurred while checking for permission $permission",
                e
            )
            CrashManager.fireCatchEvent(
                Utils.TAG,
                "hasPermission",
                e,
                JSONObject().put("params", "permission : $permission").toString()
            );
        }
        // Reached only when the check threw, so a failed lookup looks the same to callers as a
        // denied permission.
        return false
    }
}

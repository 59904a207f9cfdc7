/*
 * Holds app metadata in a process-wide singleton whose mutable fields start null. loadAppInfo
 * fills the package name, display label and version from the PackageManager. loadPackageName sets
 * only the package name. The app id, key, channel and similar fields are not set in this object.
 * Exceptions are caught and logged, and any earlier values stay in place.
 */
package com.poly.base

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import com.quadatro.utils.Utils
import org.json.JSONObject

object AppInfo {
    private val TAG = AppInfo::class.java.simpleName
    var packageName: String? = null
    var displayName: String? = null

    var versionNum: String? = null

    var versionCode:String? = null

    var versionName:String? = null



    var appId: String? = null

    var appKey: String? = null

    var appSecret: String? = null

    var appToken: String? = null

    var appChannel: String? = null

    var appSubchannel: String? = null

    var personalData: String? = null

    fun loadAppInfo(context: Context) {
        try {
            packageName = context.packageName
           Log.i(TAG," createAppInfoMap  packageName:${packageName} ");
            val pm = context.packageManager
            displayName = context.applicationInfo.loadLabel(pm).toString()
            val packageInfo: PackageInfo? = pm.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            // This local shadows the property. The fallback choice is staged here and copied to
            // this.versionNum only when non-empty, so an empty result keeps the previous value.
            var versionNum: String? = null
            packageInfo?.let {
                versionName = packageInfo.versionName
                // Below API 28 the int versionCode is read, otherwise longVersionCode. For
                // example, versionName "" with code 42 gives versionNum "42".
                versionCode = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) "${packageInfo!!.versionCode}" else "${packageInfo.longVersionCode}"
                //如果没找到versionName 则使用versionCode
                versionNum = if (!TextUtils.isEmpty(versionName)) versionName else versionCode
            }
            if (versionNum != null && "" != versionNum) {
                this.versionNum = versionNum
            }
            Logger.iLog(
                TAG, "createAppInfoMap  sAppPackageName: $packageName" +
                        "  sAppDisplayName: $displayName" +
                        "  sAppVerNum: ${this.versionNum}"
            )
        } catch (exception: Exception) {
            Logger.iLog(TAG, "Failed to fetch app info completely", exception)
            // Besides logging, the failure is reported to CrashManager with a JSON message. Fields
            // assigned before the exception remain set.
            CrashManager.fireCatchEvent(
                Utils.TAG, "createAppInfoMap", exception, JSONObject()
                    .put("msg", "Failed to fetch app info completely").toString()
            )
            return
        }
    }

    /**
     * 获取包名
     * @param context
     */
    fun loadPackageName(context: Context) {
        // Assigned inside the try. On any Throwable, packageName keeps its earlier value.
        val sAppPackageName: String
        try {
            sAppPackageName = context.getPackageName()
            packageName = sAppPackageName

            Log.i(TAG," createAppPackageName packageName:${packageName} ");
        } catch (throwable: Throwable) {
            Log.e(TAG,"createAppPackageName error ",throwable)
        }
    }
}

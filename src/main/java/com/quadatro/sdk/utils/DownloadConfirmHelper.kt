package com.quadatro.sdk.utils

import org.json.JSONObject

/**
 * The app details the download confirmation dialog shows.
 */
object DownloadConfirmHelper {

    class AppInfo(
        var iconUrl: String? = null,
        var appName: String? = null,
        var version: String? = null,
        var developer: String? = null,
        var appSize: Long = 0L,
        var updateTime: Long = 0L,
        var privacyUrl: String? = null,
        var permissions: List<String>? = null
    )

    /**
     * Networks other than GDT hand the app's details to the adapter with the ad; the dialog has
     * the name they gave. Null when there is none.
     */
    fun getAppInfoFromAdapter(config: AppDownloadConfig): AppInfo? =
        config.appName?.let { AppInfo(appName = it) }

    /**
     * GDT's app-info reply: {"ret":0,"data":{"iconUrl","appName","versionName","authorName",
     * "fileSize","apkPublishTime" (s),"privacyAgreement","permissions":[...]}}. Null for any other
     * answer.
     */
    fun getAppInfoFromJson(json: String?): AppInfo? {
        return try {
            val root = JSONObject(json ?: return null)
            if (root.optInt("ret", -1) != 0) return null
            val data = root.getJSONObject("data")
            val permissions = data.optJSONArray("permissions")
            AppInfo(
                data.optString("iconUrl", null),
                data.optString("appName", null),
                data.optString("versionName", null),
                data.optString("authorName", null),
                data.optLong("fileSize"),
                data.optLong("apkPublishTime") * 1000,
                data.optString("privacyAgreement", null),
                permissions?.let { arr -> (0 until arr.length()).map { arr.getString(it) } }
            )
        } catch (e: Exception) {
            null
        }
    }
}

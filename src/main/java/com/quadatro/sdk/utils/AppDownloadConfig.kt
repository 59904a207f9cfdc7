/*
 * Mutable holder for the app download details that DownloadApkConfirmDialog displays and confirms.
 */
package com.quadatro.sdk.utils

data class AppDownloadConfig (
        var appBundleId: String? = null,
        var appName: String?,
        var appInfoUrl: String? = null,
        var scenes: Int? = null,
        var adapterClassName: String
)

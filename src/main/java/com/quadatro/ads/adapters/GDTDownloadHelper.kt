/*
 * Shows a DownloadApkConfirmDialog when the SDK asks to confirm an app download, and forwards the
 * dialog's cancel and confirm buttons to the SDK's DownloadConfirmCallBack. GDTBannerAdapter calls
 * it from its download-confirm listener. A null context shows nothing, and the callback is then
 * never invoked.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.util.Log
import com.quadatro.sdk.adapters.InMeBaseAdapterListener
import com.quadatro.sdk.utils.AppDownloadConfig
import com.quadatro.sdk.utils.DownloadApkConfirmDialog
import com.quadatro.sdk.utils.InternalConfirmDialogClickListener
import com.qq.e.comm.compliance.DownloadConfirmCallBack

object GDTDownloadHelper {
    fun showDownloadConfirmDialog(
        context: Activity?,
        appName: String? = null,
        url: String?,
        scenes: Int?,
        downloadConfirmCallBack: DownloadConfirmCallBack?,
        adapterListener: InMeBaseAdapterListener?,
        clazzName: String
    ){
        // Without an Activity nothing is shown and downloadConfirmCallBack is left unanswered.
        if (context != null) {
            val apkConfirmDialog = DownloadApkConfirmDialog(
                context, object :
                    InternalConfirmDialogClickListener {
                    override fun onCancel() {
                        downloadConfirmCallBack?.onCancel()
                    }

                    // The dialog's appDownloadConfig is ignored; only the confirmation is
                    // forwarded.
                    override fun onConfirm(appDownloadConfig: AppDownloadConfig?) {
                        downloadConfirmCallBack?.onConfirm()
                    }
                },
                    AppDownloadConfig(
                        appName = appName,
                        appInfoUrl = url,
                        scenes = scenes,
                        adapterClassName = clazzName,
                    )
            )
            if (scenes != null) {
                // For example, scenes 0x105 logs 0x5 and enables the install tip. The
                // AppDownloadConfig above still holds the unmodified scenes.
                var style = scenes
                // bit 0x100 marks the install-tip scene; strip it to log the real scene value
                if (style and 0x100 != 0) {
                    style = style and 0x100.inv()
                    apkConfirmDialog.setInstallTip()
                    Log.d("GDT scene", "real scenes:$style")
                }
            }
            apkConfirmDialog.show()
        }
    }
}

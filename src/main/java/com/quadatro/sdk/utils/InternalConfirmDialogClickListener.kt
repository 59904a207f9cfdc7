package com.quadatro.sdk.utils

/**
 * What the user chose in the download confirmation dialog.
 */
interface InternalConfirmDialogClickListener {
    fun onCancel()
    fun onConfirm(appDownloadConfig: AppDownloadConfig?)
}

package com.quadatro.sdk.utils

import android.app.AlertDialog
import android.content.DialogInterface

/**
 * Lets the publisher answer a network's own download dialog: confirm or cancel hands the choice to
 * the network's click listener.
 */
interface DownloadDialogOnClickListener {
    fun onConfirm(clickListener: DialogInterface.OnClickListener?, dialog: AlertDialog?)
    fun onCancel(clickListener: DialogInterface.OnClickListener?, dialog: AlertDialog?)
}

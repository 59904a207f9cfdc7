/*
 * Forwards a dismissal of the dialog it is attached to into a dismiss call on the held
 * DownloadDialog.
 */
package com.lenovo.sdk.ads.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DownloadDialog dialog;

    DialogDismissListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}

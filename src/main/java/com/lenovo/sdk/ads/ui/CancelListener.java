/*
 * Handles the Cancel button of the non-Wi-Fi prompt by closing only that prompt, so no download
 * starts; a null dialog interface is ignored.
 */
package com.lenovo.sdk.ads.ui;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final DownloadDialog dialog;

    CancelListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}

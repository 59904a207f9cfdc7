/*
 * Handles the OK button of the non-Wi-Fi prompt by starting the download through DownloadHelper
 * whatever the network. It does nothing if the info is null or the owning dialog has already been
 * dismissed and has cleared its context.
 */
package com.lenovo.sdk.ads.ui;

import android.content.DialogInterface;

import com.lenovo.sdk.inf.dl.DownloadInfo;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final DownloadDialog dialog;
    final DownloadInfo downloadInfo;

    DownloadConfirmListener(DownloadDialog dialog,DownloadInfo info) {
        this.dialog = dialog;
        this.downloadInfo = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (!(this.downloadInfo == null || this.dialog.context == null)) {
            DownloadHelper.startDownload(this.dialog.context, this.downloadInfo);
        }
    }
}

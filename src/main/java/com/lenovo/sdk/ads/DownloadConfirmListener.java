/*
 * Dialog button handler that starts the WebAd's pending download through DownloadHelper, doing
 * nothing when the owner has no download info or context. Both are read at click time.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.content.DialogInterface;

import com.lenovo.sdk.ads.ui.DownloadHelper;
import com.lenovo.sdk.inf.dl.DownloadInfo;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final WebAd owner;

    DownloadConfirmListener(WebAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadInfo info = owner.downloadInfo;
        if (info == null) {
            return;
        }
        Context context = owner.context;
        if (context == null) {
            return;
        }
        DownloadHelper.startDownload(context, info);
    }
}

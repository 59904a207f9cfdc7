/*
 * Dialog button handler that calls DownloadService.resumeAll with the stored Context and then
 * finishes the LXActivity; it ignores the pressed button and does not dismiss the dialog itself.
 */
package com.lenovo.sdk.ads.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.lenovo.sdk.download.DownloadService;

class DownloadResumeClickListener implements DialogInterface.OnClickListener {
    final LXActivity activity;
    final Context context;

    DownloadResumeClickListener(LXActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadService.resumeAll(context);
        activity.finish();
    }
}

package com.lenovo.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lenovo.sdk.download.DownloadHelper;
import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.inf.ext.DownloadExtras;

/**
 * Handles a download's status change on the main thread: stores it, updates the notification and
 * broadcasts the new status; a finished download is reported and handed to the installer.
 */
class DownloadHandler extends Handler {
    final DownloadStatusDispatcher owner;

    DownloadHandler(DownloadStatusDispatcher owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadInfo info = (DownloadInfo) msg.obj;
        if (info == null) {
            return;
        }
        if (owner.downloadDb != null) {
            owner.downloadDb.save(info);
        }
        owner.downloadHelper.showNotification(info);
        DownloadHelper.saveDownloadStatus(owner.appContext, info.getId(), info.getStatus(), info.getProgress(), info.getSize());
        if (info.getStatus() == 5) {
            DownloadExtras.processExtraInfo("download", owner.appContext, info);
            if (info.isAutoInstall()) {
                DownloadExtras.processExtraInfo("startinstall", owner.appContext, info);
                DownloadHelper.installApk(owner.appContext, info.getPath());
            }
        }
    }
}

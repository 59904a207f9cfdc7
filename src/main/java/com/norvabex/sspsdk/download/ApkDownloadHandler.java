package com.norvabex.sspsdk.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

/**
 * Hands the APK's download to the system's download manager, which shows it in the notification
 * bar.
 */
final class ApkDownloadHandler extends AbstractDownloadHandler {

    ApkDownloadHandler(int type) {
        super(type);
    }

    @Override
    public Result checkHandle(@NonNull ApkDownloadConfig config) {
        boolean accepted = !StringUtils.isEmpty(config.getDownloadUrl())
                && context.getSystemService(Context.DOWNLOAD_SERVICE) != null;
        return new Result(accepted, config, config.getDownloadUrl());
    }

    @Override
    public boolean applyAdapter(@NonNull Result result) {
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(result.target))
                    .setTitle(StringUtils.isEmpty(result.config.getAppName()) ? result.config.getFileName() : result.config.getAppName())
                    .setMimeType("application/vnd.android.package-archive")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, result.config.getFileName());
            manager.enqueue(request);
            return true;
        } catch (Exception e) {
            Logger.error("ssp_download", "system download: ", e);
            return false;
        }
    }
}

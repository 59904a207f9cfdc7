/*
 * Handles the result of one preload download: html archives are unzipped in the background, other
 * files are indexed in CacheManager's cache for their type, and failures, including a success with
 * no file path, are ignored.
 */
package com.norvabex.sspsdk.player.cache;

import com.norvabex.sspsdk.player.download.DownloadListener;
import com.norvabex.sspsdk.player.download.DownloadTask;

import java.io.File;

final class DownloadCallback implements DownloadListener {
    private long timestamp;
    private String url;
    private String type;

    DownloadCallback(long startTime, String materialUrl, String materialType) {
        timestamp = startTime;
        url = materialUrl;
        type = materialType;
    }

    @Override
    public final void onDownloadSuccess(DownloadTask task) {
        if (task.getFilePath() == null) {
            onDownloadFailed();
            return;
        }
        if ("html".equals(type)) {
            // The archive is not indexed here.
            ZipUtils.unzipInBackground(task.getFilePath());
        } else {
            CacheManager.getInstance().addFile(new File(task.getFilePath()), type);
        }
    }

    @Override
    public final void onDownloadFailed() {
    }
}

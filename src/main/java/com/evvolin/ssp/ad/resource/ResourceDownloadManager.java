package com.evvolin.ssp.ad.resource;

import com.evvolin.ssp.ad.codec.AdUtils;
import com.evvolin.ssp.ad.download.db.FileInfoStore;
import com.evvolin.ssp.ad.download.model.FileInfo;
import com.evvolin.ssp.open.AdError;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ResourceDownloadTasks on a small pool. A finished file is recorded in FileInfoStore under
 * the url's hashCode, which is what ResourceLoader.isFileCached looks up.
 */
public class ResourceDownloadManager {
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Downloads url to file, written as file + ".tmp" until complete. Callbacks run on the download
     * thread.
     */
    public static void download(final String url, File file, final ResourceDownloadListener callback) {
        executor.execute(new ResourceDownloadTask(url, new File(file.getPath() + ".tmp"), new ResourceDownloadListener() {
            @Override
            public void onComplete(String completedUrl, String filePath) {
                new FileInfoStore(AdUtils.getContext()).saveFileInfo(new FileInfo(url.hashCode() + "", filePath, new File(filePath).length()));
                callback.onComplete(completedUrl, filePath);
            }

            @Override
            public void onFail(String failedUrl, AdError error, String filePath) {
                callback.onFail(failedUrl, error, filePath);
            }
        }));
    }
}

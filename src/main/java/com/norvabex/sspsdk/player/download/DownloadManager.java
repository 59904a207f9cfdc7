package com.norvabex.sspsdk.player.download;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.net.HttpUtils;
import com.norvabex.sspsdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Fetches creative files on the io scheduler. The file is written under a temporary name and
 * renamed when complete, so a cache scan never sees half a file.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DownloadManager {

    public static void enqueue(final DownloadTask task, final DownloadListener listener) {
        TaskExecutor.io().execute(new Runnable() {
            @Override
            public void run() {
                File target = new File(task.directory, task.fileName);
                File part = new File(task.directory, task.fileName + ".cdf");
                HttpURLConnection connection = null;
                try {
                    connection = HttpUtils.openConnection(task.url, "GET", null);
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new java.io.IOException("http " + connection.getResponseCode());
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!part.renameTo(target)) {
                        throw new java.io.IOException("rename " + part);
                    }
                    task.setFilePath(target.getAbsolutePath());
                    listener.onDownloadSuccess(task);
                } catch (Exception e) {
                    Logger.error("ssp_material", "download ", task.url, e);
                    part.delete();
                    listener.onDownloadFailed();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}

package com.norvabex.sspsdk.download;

import com.norvabex.sspsdk.net.HttpUtils;
import com.norvabex.sspsdk.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * Downloads an APK from a byte offset on, with an HTTP range, writing into the file at that
 * offset and adding each chunk to the downloader's count. A broken connection ends with error -1
 * and a short answer with needsRestart, both resumed by a new thread; an HTTP error ends it for
 * good.
 */
final class DownloadThread extends Thread {
    private final ApkDownloader downloader;
    private final String url;
    private final File file;
    private final long totalBytes;
    private final long startBytes;
    private volatile boolean paused;
    private volatile boolean finished;
    private volatile boolean restart;
    private volatile long errorCode;

    DownloadThread(ApkDownloader downloader, String url, File file, long totalBytes, long startBytes) {
        super("ssp_apk_download");
        this.downloader = downloader;
        this.url = url;
        this.file = file;
        this.totalBytes = totalBytes;
        this.startBytes = startBytes;
    }

    void pause() {
        paused = true;
    }

    boolean isFinished() {
        return finished;
    }

    long getErrorCode() {
        return errorCode;
    }

    boolean needsRestart() {
        return restart;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        long position = startBytes;
        try {
            connection = HttpUtils.openConnection(url, "GET", null);
            if (startBytes > 0) {
                connection.setRequestProperty("Range", "bytes=" + startBytes + "-");
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2 || (startBytes > 0 && status != HttpURLConnection.HTTP_PARTIAL)) {
                Logger.error("ssp_downloader", "download answered ", status);
                finished = true;
                return;
            }
            try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.seek(position);
                byte[] buffer = new byte[8192];
                for (int n; !paused && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    position += n;
                    downloader.addDownloaded(n);
                }
            }
            restart = !paused && position < totalBytes;
            finished = !restart;
        } catch (IOException e) {
            Logger.error("ssp_downloader", "download broke off: ", e);
            errorCode = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

/*
 * Reads the start of a URL through the cache storage's proxy URL, stopping once about 2 MB have
 * been read or the task is cancelled. execute submits the task only when it is not already
 * running, and run clears both flags at the end so the task can be submitted again. When nothing
 * at all was read, the URL's cache file is deleted.
 */
package com.lenovo.sdk.ads;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

public class PreloadTask implements Runnable {
    private boolean cancelled;
    public String url;
    private boolean running;
    public CacheStorage cacheStorage;

    private void doPreload() {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(this.cacheStorage.getProxyUrl(this.url)).openConnection();
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setConnectTimeout(5000);
            FilterInputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            byte[] buffer = new byte[8388608];
            // Starting at -1 leaves total at -1 only when the first read hits end of stream;
            // otherwise it is one less than the bytes read, so reading 2097153 bytes gives 2097152
            // and stops.
            int total = -1;
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                total += read;
                // stop once cancelled or the first 2 MB have been fetched
                if (this.cancelled || total >= 2097152) {
                    Logger2.debug("preload completed or cancel preload：" + this.cancelled);
                    break;
                }
            }
            // Nothing was received, so any cache file for the URL is removed.
            if (total == -1) {
                Logger2.debug("preload failed：");
                File file = this.cacheStorage.getCacheFile(this.url);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            Logger2.debug("ex end preload：" + e);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public void execute(ExecutorService executorService) {
        // The running flag prevents a second submission while a run is pending.
        if (!this.running) {
            this.running = true;
            executorService.submit(this);
        }
    }

    @Override
    public void run() {
        if (!this.cancelled) {
            doPreload();
        }
        // Reset here so the task can be resubmitted and a cancellation applies to one run only.
        this.running = false;
        this.cancelled = false;
    }
}

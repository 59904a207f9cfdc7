package com.lenovo.sdk.ads;

import android.content.Context;

import com.lenovo.sdk.download.DownloadHelper;
import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.inf.exp.DownloadException;

import java.net.HttpURLConnection;

/**
 * Asks the server for the file's length and whether it serves byte ranges, before any thread
 * starts.
 */
public class DownloadProbe implements Runnable {

    public interface ProbeListener {
        void onProbeResult(long contentLength, boolean acceptRanges, HttpURLConnection httpConnection);
    }

    private final Context context;
    private final DownloadCallback store;
    private final DownloadInfo downloadInfo;
    private final ProbeListener listener;

    public DownloadProbe(Context context, DownloadCallback store, DownloadInfo downloadInfo, ProbeListener listener) {
        this.context = context;
        this.store = store;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = DownloadHelper.openConnection2("GET", downloadInfo.getUri(), 30000, 30000, "bytes=0-");
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DownloadException(8, "UnSupported response code:" + code);
            }
            // A 206 answer to "bytes=0-" means the server serves ranges.
            listener.onProbeResult(conn.getContentLength(), code == HttpURLConnection.HTTP_PARTIAL, conn);
        } catch (Exception e) {
            DownloadException exp = e instanceof DownloadException ? (DownloadException) e : new DownloadException(5, e);
            downloadInfo.setException(exp);
            downloadInfo.setStatus(6);
            store.onDownloadStatus(downloadInfo);
            store.onDownloadError(downloadInfo, exp);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

package com.evvolin.ssp.ad.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.evvolin.ssp.ad.bid.AdBid;
import com.evvolin.ssp.ad.codec.FileUtil;
import com.evvolin.ssp.ad.codec.Logger;
import com.evvolin.ssp.ad.constant.SdkConfig;
import com.evvolin.ssp.ad.core.download.model.DownloadInfo;
import com.evvolin.ssp.ad.core.download.model.DownloadRequest;
import com.evvolin.ssp.ad.download.model.FileInfo;
import com.evvolin.ssp.ad.e.http.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * App downloads of ad creatives: one task per downloadId, written into the SDK's download cache,
 * then handed to the installer. Each step fires the creative's tracking urls for its event.
 */
public class DownloadManager implements DownloadController {
    private static DownloadManager instance;

    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    private final Map<Integer, DownloadInfo> infos = new ConcurrentHashMap<>();
    private final Map<Integer, Future<?>> runs = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    @Override
    public void download(Context context, String url, String source, AdBid.Creative creative, int downloadId) {
        requests.put(downloadId, new DownloadRequest(url, source, creative));
        File file = new File(FileUtil.getDownloadCacheFile(context), downloadId + ".apk");
        infos.put(downloadId, new DownloadInfo(downloadId, file.getPath()));
        start(context.getApplicationContext(), downloadId);
    }

    private void start(final Context context, final int downloadId) {
        final DownloadRequest request = requests.get(downloadId);
        final DownloadInfo info = infos.get(downloadId);
        info.status = DownloadInfo.STATUS_DOWNLOADING;
        track(request.creative, SdkConfig.DOWNLOAD_START_EVENT_ID);
        final Future<?> earlier = runs.get(downloadId);
        runs.put(downloadId, executor.submit(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(info.path + ".tmp");
                HttpURLConnection connection = null;
                try {
                    // a resumed run waits for the paused one to end: one run at a time writes the file
                    if (earlier != null) {
                        earlier.get();
                    }
                    if (info.status != DownloadInfo.STATUS_DOWNLOADING) {
                        return;
                    }
                    connection = HttpClient.getHttpURLConnection(request.url);
                    info.totalBytes = connection.getContentLength();
                    info.downloadedBytes = 0;
                    int len = 0;
                    try (InputStream is = connection.getInputStream();
                         FileOutputStream os = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        // a pause or stop ends the loop; resume starts the file again
                        while (info.status == DownloadInfo.STATUS_DOWNLOADING && (len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                            info.downloadedBytes += len;
                        }
                    }
                    if (len != -1 || info.status != DownloadInfo.STATUS_DOWNLOADING) {
                        return;
                    }
                    File file = new File(info.path);
                    if (!tmp.renameTo(file)) {
                        throw new IllegalStateException("rename failed: " + file);
                    }
                    info.status = DownloadInfo.STATUS_COMPLETE;
                    track(request.creative, SdkConfig.DOWNLOAD_COMPLETE_EVENT_ID);
                    dealInstall(context, new FileInfo(String.valueOf(downloadId), file.getPath(), file.length()), downloadId);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                    tmp.delete();
                    info.status = DownloadInfo.STATUS_FAILED;
                    track(request.creative, SdkConfig.DOWNLOAD_FAILED_EVENT_ID);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }));
    }

    @Override
    public void updateDownloadStatus(int downloadId, int status) {
        DownloadInfo info = infos.get(downloadId);
        if (info != null) {
            info.status = status;
        }
    }

    @Override
    public int getDownloadStatus(int downloadId) {
        DownloadInfo info = infos.get(downloadId);
        return info == null ? DownloadInfo.STATUS_NONE : info.status;
    }

    @Override
    public void uploadInstallAction(Context context, AdBid.Creative creative) {
        track(creative, SdkConfig.INSTALL_SUCCESS_EVENT_ID);
    }

    @Override
    public void stopTask(Context context, int downloadId) {
        updateDownloadStatus(downloadId, DownloadInfo.STATUS_STOPPED);
        DownloadInfo info = infos.remove(downloadId);
        requests.remove(downloadId);
        runs.remove(downloadId);
        if (info != null) {
            new File(info.path).delete();
            new File(info.path + ".tmp").delete();
        }
    }

    @Override
    public void resumeTask(Context context, int downloadId) {
        if (getDownloadStatus(downloadId) == DownloadInfo.STATUS_PAUSED) {
            track(requests.get(downloadId).creative, SdkConfig.DOWNLOAD_RESUME_EVENT_ID);
            start(context.getApplicationContext(), downloadId);
        }
    }

    @Override
    public void pauseTask(Context context, int downloadId) {
        if (getDownloadStatus(downloadId) == DownloadInfo.STATUS_DOWNLOADING) {
            updateDownloadStatus(downloadId, DownloadInfo.STATUS_PAUSED);
            track(requests.get(downloadId).creative, SdkConfig.DOWNLOAD_PAUSE_EVENT_ID);
        }
    }

    @Override
    public DownloadRequest getRequest(int downloadId) {
        return requests.get(downloadId);
    }

    @Override
    public DownloadInfo getDownLoadInfo(int downloadId) {
        return infos.get(downloadId);
    }

    /**
     * Opens the system installer on the apk, shared through the app's FileProvider.
     */
    @Override
    public void dealInstall(Context context, FileInfo fileInfo, int downloadId) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(fileInfo.getPath()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        DownloadRequest request = requests.get(downloadId);
        if (request != null) {
            track(request.creative, SdkConfig.INSTALL_START_EVENT_ID);
        }
        context.startActivity(intent);
    }

    /**
     * Calls each tracking url the creative gives for eventId, off the calling thread.
     */
    private void track(AdBid.Creative creative, int eventId) {
        if (creative == null || creative.ubixTrackingEvent == null) {
            return;
        }
        for (AdBid.Creative.TrackingEvent event : creative.ubixTrackingEvent) {
            if (event == null || event.ubixEvent != eventId || event.ubixUrls == null) {
                continue;
            }
            for (final String url : event.ubixUrls) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpClient.getHttpURLConnection(url).disconnect();
                        } catch (Exception e) {
                            Logger.printStackTrace(e);
                        }
                    }
                });
            }
        }
    }
}

package com.torvalia.ptgapi.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载服务：按 DownloadManager 提交的任务下载文件，通过任务的 Messenger 回传状态
 * （42 等待、43 开始、44 下载中、45 暂停、46 完成、47 出错）。暂停任务会停止同一地址的下载。
 */
public class DownloadService extends Service {
    private static final int STATUS_WAITING = 42;
    private static final int STATUS_START = 43;
    private static final int STATUS_DOWNLOADING = 44;
    private static final int STATUS_PAUSE = 45;
    private static final int STATUS_COMPLETED = 46;
    private static final int STATUS_ERROR = 47;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Set<String> pausedUrls = ConcurrentHashMap.newKeySet();
    private final Map<String, Boolean> running = new ConcurrentHashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<DownloadManager.RequestInfo> requests = intent == null ? null
                : intent.<DownloadManager.RequestInfo>getParcelableArrayListExtra("service_intent_extra");
        if (requests != null) {
            for (final DownloadManager.RequestInfo request : requests) {
                if (request.getDictate() == DownloadManager.pause) {
                    pausedUrls.add(request.getUrl());
                } else if (running.put(request.getUrl(), true) == null) {
                    pausedUrls.remove(request.getUrl());
                    send(request, STATUS_WAITING, 0, 0, 0, null, null);
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            download(request);
                            running.remove(request.getUrl());
                        }
                    });
                }
            }
        }
        return START_NOT_STICKY;
    }

    private File targetFile(DownloadManager.RequestInfo request) {
        DownloadManager.DownloadInfo info = request.getDownloadInfo();
        if (info != null && info.getFile() != null) {
            return info.getFile();
        }
        String name = Uri.parse(request.getUrl()).getLastPathSegment();
        if (TextUtils.isEmpty(name) || name.contains("..")) {
            name = Integer.toHexString(request.getUrl().hashCode()) + ".apk";
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "download");
        }
        dir.mkdirs();
        return new File(dir, name);
    }

    private void download(DownloadManager.RequestInfo request) {
        File file = targetFile(request);
        long current = 0;
        long total = -1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(30 * 1000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new RuntimeException("download response " + connection.getResponseCode());
            }
            total = connection.getContentLength();
            send(request, STATUS_START, 0, 0, total, file, null);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            int lastProgress = -1;
            try {
                while ((len = in.read(buffer)) != -1) {
                    if (pausedUrls.remove(request.getUrl())) {
                        send(request, STATUS_PAUSE, progress(current, total), current, total, file, null);
                        return;
                    }
                    out.write(buffer, 0, len);
                    current += len;
                    int progress = progress(current, total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        send(request, STATUS_DOWNLOADING, progress, current, total, file, null);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            send(request, STATUS_COMPLETED, 100, current, total < 0 ? current : total, file, null);
        } catch (Exception e) {
            Logger.e("[DownloadService] " + e.getMessage());
            send(request, STATUS_ERROR, progress(current, total), current, total, file, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static int progress(long current, long total) {
        return total > 0 ? (int) (current * 100 / total) : 0;
    }

    private void send(DownloadManager.RequestInfo request, int status, int progress, long current, long total, File file, Exception error) {
        Messenger messenger = request.getMessenger();
        if (messenger == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putInt("download_status_extra", status);
        data.putInt("download_progress", progress);
        data.putString("download_path_extra", file == null ? null : file.getAbsolutePath());
        data.putLong("download_current_bytes", current);
        data.putLong("download_total_bytes", total);
        data.putString("download_app_name", request.getTitle());
        data.putString("download_file_name", file == null ? null : file.getName());
        data.putSerializable("error_extra", error);
        Message message = Message.obtain();
        message.setData(data);
        try {
            messenger.send(message);
        } catch (Exception e) {
            Logger.e("[DownloadService] " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }
}

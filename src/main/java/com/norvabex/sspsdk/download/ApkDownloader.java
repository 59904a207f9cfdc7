/*
 * Runs one APK download for a config and reports to a DownloadTaskListener. bind comes first: it
 * loads any stored row for the key to resume a partial or finished file, or leaves the config at
 * status 0. start moves work onto TaskExecutor.io(), prepares the file under .issp_apk in
 * app-specific external storage, fetches and records the length for a new download, and enters
 * runDownload. runDownload runs DownloadThread and polls once a second. pause and cancel only set
 * the volatile command field, which the loop reads on its next pass. Listener callbacks are always
 * posted to the IO executor, never called inline.
 */
package com.norvabex.sspsdk.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.download.DownloadTaskListener;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.net.HttpUtils;
import com.norvabex.sspsdk.ssp.tracking.AdEventHandler;
import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.util.ApkUtils;
import com.norvabex.sspsdk.util.Logger;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载功能实现
 */
final class ApkDownloader {
    private Context context;

    /**
     * Downloader-side state returned by getStatus: 1 running, 2 paused, 3 cancelled, stopped or
     * failed, 5 complete. The config's own status is a separate value and is the one that gets
     * stored.
     */
    private int status = 0; // 下载状态
    DownloadTaskListener listener;// 下载回调
    ApkDownloadConfig config;// 下载配置
    private File apkFile; // 下载文件

    private File downloadDir;
    /**
     * Set to 1 by start, 2 by pause and 3 by cancel on caller threads, and read by the runDownload
     * loop. It is volatile so the loop sees a change without locking.
     */
    private volatile int command =0;
    /**
     * Increased through the synchronized addDownloaded and read by the polling loop to compute
     * progress, speed and completion.
     */
    private volatile long downloadedBytes =0;
    /**
     * Byte count at the previous poll; the difference from the current count gives the speed.
     */
    private volatile long lastBytes =0;
    /**
     * Expected length, taken from the HTTP response or the stored row. A download counts as
     * complete only when downloadedBytes equals it exactly.
     */
    private volatile long totalBytes =0;

    private ApkDownloadStore store;

    ApkDownloader(Context context) {
        this.context = context;
        downloadDir = new File(context.getExternalFilesDir(null), ".issp_apk");
        // Called so that DatabaseManager gets initialized; the static ApkDownloadStore methods are
        // used directly afterwards.
        store = ApkDownloadStore.getInstance(context);
    }


    private DownloadThread downloadThread;

  /**
   * Occupies its executor thread until the download ends, pauses or is cancelled. When the thread
   * finishes with a byte count equal to totalBytes, the APK's package name is parsed and
   * completion is recorded. Any other count, a failed parse or any exception goes through
   * resetOnFailure.
   */
  private void runDownload() {
        this.status = 1;
        // 标记为下载中
        config.setStatus(1);
        boolean isReturn = false;

        try {
            // A file bound as already full starts no thread, so the loop below exits on its first
            // pass and goes straight to the completion check.
            if (downloadedBytes < totalBytes) {
                // 启动下载线程
                downloadThread = new DownloadThread(this, config.getDownloadUrl(), apkFile, totalBytes, downloadedBytes);
                downloadThread.setPriority(7);
                downloadThread.start();
            } else {
                downloadThread = null;
            }

            // 监听下载的速度和状态
            long pastTime = System.currentTimeMillis();
            float progress;
            float speed;
            boolean downloadRunning = true;

            this.lastBytes = this.downloadedBytes;
            while (downloadRunning) {
                // 根据command的值处理各种状态
                switch (command) {
                    case 2: // 暂停
                        // Pausing calls pause on the thread once and stores status 2, so a later
                        // bind resumes from the partial file. It then posts NotifyProgressTask
                        // with the current percent.
                        if (this.status != 2 && downloadThread != null) {
                            downloadThread.pause();
                            this.status = 2;
                            config.setStatus(2);
                            ApkDownloadStore.updateConfig(config);
                            notifyProgress(downloadedBytes, DownloadUtils.calculatePercent(downloadedBytes, totalBytes), 0);
                            float percent = DownloadUtils.calculatePercent(downloadedBytes, totalBytes);
                            if (listener != null && config != null) {
                                TaskExecutor.io().execute(new NotifyProgressTask(this, percent));
                            }
                        }
                        isReturn = true;
                        break;
                    case 3: // 取消
                        // Cancelling removes the stored row and the partial file, and sends no
                        // listener callback.
                        this.status = 3;
                        if (downloadThread != null) {
                            downloadThread.pause();
                        }
                        ApkDownloadStore.deleteByKey(config.getDownloadKey());
                        apkFile.delete();
                        isReturn = true;
                        break;
                    case 4:
                        // Calls pause on the thread and posts NotifyPausedTask, sets status 3, and
                        // leaves the stored row and the file as they are.
                        if (this.status != 3 && downloadThread != null) {
                            downloadThread.pause();
                            this.status = 3;
                            notifyProgress(0, 0, 0);
                            if (listener != null) {
                                TaskExecutor.io().execute(new NotifyPausedTask(this));
                            }
                        }
                        isReturn = true;
                        break;
                    case 1: // 开始
                        this.status = 1;
                        break;
                }

                // Commands 2, 3 and 4 all leave runDownload here. So the completion handling below
                // runs only after the thread ended by itself or none was started.
                if (isReturn) {
                    return;
                }

                if (downloadThread != null && !downloadThread.isFinished()) {
                    // An error code of -1 or a restart request replaces the thread with a new one,
                    // which is handed the current downloadedBytes as its starting count.
                    if (downloadThread.getErrorCode() == -1L || downloadThread.needsRestart()) {
                        downloadThread = new DownloadThread(this, config.getDownloadUrl(), apkFile, totalBytes, downloadedBytes);
                        downloadThread.setPriority(7);
                        downloadThread.start();
                    }
                    downloadRunning = true;
                } else {
                    downloadRunning = false;
                }

                final long nowBytes = this.downloadedBytes;
                progress = DownloadUtils.calculatePercent(nowBytes, totalBytes);
                speed = 0;
                float pastSeconds = (System.currentTimeMillis() - pastTime) / 1000.0f;
                if (pastSeconds > 0) {
                    // Speed in KB/s, truncated to one decimal. For example, 52000 bytes in 1.0 s
                    // is 50.78 KB; times 10 gives 507.8, cast to 507, divided by 10 gives 50.7.
                    speed = (int) ((float) (downloadedBytes - lastBytes) / pastSeconds / 1024.0f * 10.0f) / 10.0f;
                }
                notifyProgress(nowBytes, progress, speed);
                lastBytes = downloadedBytes;
                pastTime = System.currentTimeMillis();
                // This one-second sleep sets both how fast a pause or cancel is noticed and how
                // often progress is posted.
                Thread.sleep(1000);
            }

            // 下载线程已结束
            notifyProgress(downloadedBytes, 100, 0);

            // Exact equality is required, so a file shorter or longer than the fetched length
            // fails.
            if (downloadedBytes == totalBytes) {
                status = 5;
                command = 5;
                String savePath = apkFile.getAbsolutePath();
                // apk包名
                String realApkName = DownloadUtils.parseApkName(context, savePath);
                // 包名为null，文件不完整
                if (TextUtils.isEmpty(realApkName)) { // 删除文件
                    resetOnFailure();
                } else {
                    // 下载完成上报
                    if (config.getStatus() != 5) {
                        Map<ExtraKey, Object> extras = new HashMap<>(8);
                        // When the package name parsed from the APK differs from the configured
                        // one, it is sent under KEY_REAL_APK_NAME along with the download type.
                        if (!TextUtils.equals(realApkName, config.getApkName())) {
                            extras.put(ExtraKey.KEY_REAL_APK_NAME, realApkName);
                        }
                        extras.put(ExtraKey.KEY_DOWNLOAD_TYPE, config.getRealDt());
                        AdEventHandler.getInstance().reportAppEvent(config.getTunnelData(), AdEventType.AD_EVENT_DOWNLOADED, extras);
                    }
                    // 下载完成存入数据库
                    config.setStatus(5);
                    // Storing the parsed name in column h lets findByKey later find this row by
                    // the real package name.
                    config.setApkName(realApkName);
                    ApkDownloadStore.updateConfig(config);

                    if (listener != null && config != null) {
                        TaskExecutor.io().execute(new NotifyFinishedTask(this, savePath));
                    }
                }
                apkFile.length();
                return;
            }
            Logger.error("ssp_downloader", "file download failed.");
            resetOnFailure();
        } catch (Exception e) {
            Logger.error("ssp_downloader", "file download exception.", e);
            resetOnFailure();
        }
    }

    /**
     * 绑定
     */
    final void bind(@NonNull ApkDownloadConfig config, @NonNull DownloadTaskListener listener) {
        // Must run before start. When a stored row exists and its file is still present, it takes
        // size, status, file name and realDt from the row, counts the bytes on disk as downloaded,
        // and saves the merged config back. With no row, the config is left at status 0, which
        // start treats as a new download. With a row but no file, the stale row is also deleted.
        this.config = config;

        this.listener = listener;

        // getDownloadKey may derive the key from apkName or the file name at this point.
        ApkDownloadConfig dbConfig = ApkDownloadStore.findByKey(config.getDownloadKey());

        if (dbConfig == null) {
            this.config.setStatus(0);
            return;
        }

        apkFile = new File(downloadDir, dbConfig.getFileName());

        if (apkFile.exists()) {
            this.downloadedBytes = apkFile.length();
            this.totalBytes = dbConfig.getFileSize();
            if (dbConfig.getStatus() == 5) { // 已经存在安装包，将状态修改成下载完成
                this.status = 5;
            }

            // onStarted is already posted at bind time whenever a stored file is found.
            notifyPrepared(this.totalBytes, this.downloadedBytes);
            this.config.setDownloadUrl(dbConfig.getDownloadUrl());
            this.config.setStatus(dbConfig.getStatus());
            this.config.setFileName(dbConfig.getFileName());
            this.config.setFileSize(dbConfig.getFileSize());
            this.config.setDownloadedBytes(dbConfig.getDownloadedBytes());
            this.config.setRealDt(dbConfig.getRealDt());
            ApkDownloadStore.updateConfig(this.config);
        } else { // 下载中途删除了文件，重置
            ApkDownloadStore.deleteByKey(this.config.getDownloadKey());
            this.config.setStatus(0);
        }
    }

    final void cancel() {
        command = 3;
    }

    final void start() {
        // A file already complete only gets NotifyFinishedTask posted. A call while status is 1
        // (runDownload in progress) is ignored. Otherwise, preparation and runDownload are queued
        // on the IO executor.
        boolean isCompleted = status == 5 && apkFile != null && apkFile.exists();
        if (isCompleted) {
            String savePath = apkFile.getAbsolutePath();
            if (listener != null && config != null) {
                TaskExecutor.io().execute(new NotifyFinishedTask(this, savePath));
            }

            return;
        } else if (this.status == 1) {
            return;
        }

        TaskExecutor.io().execute(new Runnable() {
            @Override
            public void run() {
                // Resetting command to 1 clears an earlier pause or cancel, so the new loop does
                // not exit on its first pass.
                command = 1;

                // A directory that neither exists nor can be created fails the download at once.
                if (!downloadDir.exists() && !downloadDir.mkdirs()) {
                    resetOnFailure();
                    return;
                }
                apkFile = new File(downloadDir, config.getFileName());
                int status = config.getStatus();
                String pathInfo = ",saveFile.path = "+apkFile.getPath();
                // Status 0 means no usable stored state. A leftover file is deleted, the length is
                // fetched, a row is inserted and a download event is reported. A length of 0
                // (non-2xx or error) or -1 (no length sent) fails here.
                if (config.getStatus() == 0) {
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    downloadedBytes = 0;
                    totalBytes = fetchContentLength(config.getDownloadUrl());

                    // 无法获取文件大小，直接返回失败
                    if (totalBytes <= 0) {
                        resetOnFailure();
                        return;
                    }
                    config.setFileSize(totalBytes);

                    // 新文件，上报
                    Map<ExtraKey, Object> extras = new HashMap<>();
                    extras.put(ExtraKey.KEY_DOWNLOAD_TYPE, config.getRealDt());
                    ApkDownloadStore.insertConfig(config);
                    AdEventHandler.getInstance().reportAppEvent(config.getTunnelData(), AdEventType.AD_EVENT_DOWNLOAD, extras);
                } else if (!apkFile.exists()) { // 发起网络请求再次获取大小
                    // A row whose file has vanished restarts from byte 0. The length is refetched
                    // only if none is known, and the row is saved back with status 0.
                    status = config.getStatus();
                    downloadedBytes = 0;
                    if (totalBytes <= 0) {
                        totalBytes = fetchContentLength(config.getDownloadUrl());

                        // 无法获取文件大小，直接返回失败
                        if (totalBytes <= 0) {
                            resetOnFailure();
                            return;
                        }
                        config.setFileSize(totalBytes);
                    }
                    config.setStatus(0);
                    ApkDownloadStore.updateConfig(config);
                }

                // Also reached when the file exists and the status is not 0; the bytes counted by
                // bind are then kept.
                notifyPrepared(totalBytes, downloadedBytes);
                runDownload();
            }
        });
    }

    private void notifyProgress(long currentBytes, float percent, float speed) {
        // Posts only while status is 1, so nothing reaches the listener through here after a
        // pause, cancel or failure.
        if (listener != null && config != null && this.status == 1) {
            TaskExecutor.io().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloading(config.getDownloadKey(), percent);
                }
            });
        }
    }

    private void notifyPrepared(long fileSize, long downloadedBytes) {
        if (listener != null && config != null) {
            TaskExecutor.io().execute(new Runnable() {
                @Override
                public void run() {
                    config.getDownloadKey();
                    listener.onStarted();
                }
            });
        }
    }

    final void pause() {
        command = 2;
    }

    final int getStatus() {
        return status;
    }

    /**
     * Marks the downloader as stopped (3) and the config as failed (6), deletes the partial file
     * and the stored row, then posts NotifyFailedTask. A later start on this downloader sees
     * status 6 with no file and takes the missing-file branch.
     */
    private void resetOnFailure() {
        status = 3;
        config.setStatus(6);
        downloadedBytes = 0;
        if (apkFile != null) {
            apkFile.delete();
        }
        ApkDownloadStore.deleteByKey(config.getDownloadKey());
        if (listener != null && config != null) {
            TaskExecutor.io().execute(new NotifyFailedTask(this));
        }
    }

    private static int fetchContentLength(String downloadUrl) {
        // Opens a GET and reads the length of a 2xx response. It returns 0 for any other status,
        // for a null connection or on IOException, and -1 when no length is sent; start treats
        // each of these as failure.
        int contentLength = 0;
        HttpURLConnection httpConnection = null;
        try {
            httpConnection = HttpUtils.openConnection(downloadUrl, "GET", null);
            if (httpConnection != null && (httpConnection.getResponseCode() >= 200 && httpConnection.getResponseCode() < 300)) {
                contentLength = httpConnection.getContentLength();
            }
        } catch (IOException e) {
            Logger.error("ssp_downloader", "open HttpURLConnection failed.", e);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return contentLength;
    }

    /**
     * 已下载长度追加
     */
    protected final synchronized void addDownloaded(long downloaded) {
        // Synchronized because += on a volatile field is not atomic on its own.
        this.downloadedBytes += downloaded;
    }

    final int getProgress() {
        // Truncated integer percent, 0 until totalBytes is known. For example, 3 MB of 8 MB gives
        // 37.
        int progress = 0;
        if (totalBytes > 0) {
            progress = (int) (downloadedBytes * 100 / totalBytes);
        }
        return progress;
    }
}

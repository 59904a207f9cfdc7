/*
 * Runs one download task. resume either starts a probe when the size is unknown, or restarts
 * workers from the saved per-range records. The probe result sets size, range support, path,
 * suffix and title, then either marks an existing file as done or splits the file into byte ranges
 * with one DownloadThread per range on the shared executor. Workers call back into
 * onProgressUpdated, which refreshes the summed progress and pushes it to the DownloadCallback at
 * most once per two seconds. onDownloadFinished sums again and reports completion when progress
 * equals size. Status codes set here are 2 while downloading, 4 when paused and 5 when complete.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lenovo.sdk.download.DownloadHelper;
import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.inf.dl.DownloadThreadInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadTaskImpl implements DownloadTask, DownloadProbe.ProbeListener, DownloadThread.DownloadProgressListener {

    /**
     * 通知下载任务完成
     */
    public interface DownloadCompleteListener {
        void onDownloadComplete(DownloadInfo downloadInfo);
    }

    private Context context;
    private final ExecutorService executor;
    private final DownloadCallback store;
    private final DownloadInfo downloadInfo;
    private final DownloadConfig config;
    private final DownloadCompleteListener completionListener;
    /**
     * Holds every DownloadThread this task submits, whether from onProbeResult or from resume.
     */
    private final List<DownloadThread> workers;
    private long downloadedBytes;
    /**
     * Starts at construction time, so the first progress push happens only once more than two
     * seconds have passed.
     */
    private long lastUpdateTime = System.currentTimeMillis();
    /**
     * Lets concurrent progress callbacks skip a refresh that is already running instead of waiting
     * on the lock.
     */
    private volatile AtomicBoolean updating = new AtomicBoolean(false);

    public DownloadTaskImpl(Context context, ExecutorService executor, DownloadCallback store, DownloadInfo downloadInfo, DownloadConfig config, DownloadCompleteListener completionListener) {
        this.context = context;
        this.executor = executor;
        this.store = store;
        this.downloadInfo = downloadInfo;
        this.config = config;
        this.completionListener = completionListener;
        this.workers = new CopyOnWriteArrayList<>();
    }

    private void updateProgress() {
        // Recomputes the total from scratch on every call as the sum of each range's progress. For
        // example, ranges at 100, 250 and 0 give 350.
        downloadedBytes = 0;

        List<DownloadThreadInfo> downInfos = downloadInfo.getDownloadThreadInfos();
        for (DownloadThreadInfo downInfo : downInfos) {
            downloadedBytes += downInfo.getProgress();
        }

        downloadInfo.setProgress(downloadedBytes);
    }

    // 提交探测请求，获取文件大小及是否支持分段下载
    private void startProbe() {
        DownloadProbe probe = new DownloadProbe(context, store, downloadInfo, this);
        executor.submit(probe);
    }


    @Override
    public void onProgressUpdated() {
        // The unlocked check lets callers return early without contending for the monitor. The
        // recheck inside synchronized is what keeps two refreshes from overlapping.
        if (updating.get()) {
            return;
        }
        synchronized (this) {
            if (updating.get()) return;

            updating.set(true);
            // 超过2秒才刷新一次进度
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastUpdateTime > 2 * 1000) {
                updateProgress();
                store.onDownloadStatus(downloadInfo);
                lastUpdateTime = currentTime;
            }

            updating.set(false);
        }
    }

    @Override
    public void onProbeResult(long contentLength, boolean acceptRanges, HttpURLConnection httpConnection) {

        downloadInfo.setSupportRanges(acceptRanges);
        downloadInfo.setSize(contentLength);
        // The name comes from the path part of the connection URL. The stored path has no suffix;
        // the suffix is appended only for the existing-file check below.
        String name = DownloadHelper.getFileName(httpConnection.getURL().getFile());
        String type = MimeTypeMap.getFileExtensionFromUrl(httpConnection.getURL().toString());

        downloadInfo.setPath(DownloadHelper.getDownloadDir(this.context).getAbsolutePath() + "/" + name);
        if (TextUtils.isEmpty(downloadInfo.getSuffix())) {
            downloadInfo.setSuffix(type);
        }
        if (TextUtils.isEmpty(downloadInfo.getTitle())) {
            downloadInfo.setTitle(name);
        }

        // A non-empty file at path plus suffix counts as already downloaded. The range list is
        // cleared and status 5 is reported without starting any worker.
        if (!TextUtils.isEmpty(downloadInfo.getSuffix())) {
            String fileName = downloadInfo.getPath() + "." + downloadInfo.getSuffix();
            File filePath = new File(fileName);
            if (filePath.exists() && filePath.length() > 0) {
                downloadInfo.setDownloadThreadInfos(new ArrayList<DownloadThreadInfo>());
                // 文件已存在，标记为完成
                downloadInfo.setStatus(5);
                store.onDownloadStatus(downloadInfo);
                return;
            }

        }

        List<DownloadThreadInfo> threadInfos = new ArrayList<DownloadThreadInfo>();
        if (acceptRanges) {
            long fileSize = downloadInfo.getSize();
            int threadCount = config.getMaxThreads();
            // getMaxThreads must be positive here because it divides the size. The last range
            // absorbs the remainder: size 1000 with 3 threads gives block 333 and ranges 0–332,
            // 333–665 and 666–1000.
            long block = fileSize / threadCount;
            for (int i = 0; i < threadCount; i++) {
                long startPosition = i * block;
                long endPosition = ((i + 1) == threadCount) ? fileSize : (i + 1) * block - 1;

                DownloadThreadInfo threadInfo = new DownloadThreadInfo(i, downloadInfo.getId(), downloadInfo.getUri(), startPosition, endPosition);
                threadInfos.add(threadInfo);

                DownloadThread downloadThread = new DownloadThread(context, threadInfo, store, config, downloadInfo, this);
                executor.submit(downloadThread);
                workers.add(downloadThread);

            }

        } else {
            // Without range support a single worker covers everything from 0 to the full size.
            DownloadThreadInfo threadInfo = new DownloadThreadInfo(0, downloadInfo.getId(), downloadInfo.getUri(), 0, downloadInfo.getSize());
            threadInfos.add(threadInfo);

            DownloadThread downloadThread = new DownloadThread(context, threadInfo, store, config, downloadInfo, this);
            executor.submit(downloadThread);
            workers.add(downloadThread);

        }

        // These saved ranges are what resume restarts from once the size is known.
        downloadInfo.setDownloadThreadInfos(threadInfos);
        // 下载中
        downloadInfo.setStatus(2);
        store.onDownloadStatus(downloadInfo);

    }

    @Override
    public void onDownloadFinished() {
        // 计算下载进度
        updateProgress();
        // Completion requires the summed progress to equal the size exactly. Any shortfall, such
        // as other ranges still running, leaves the status unchanged and the listener uncalled.
        if (downloadInfo.getProgress() == downloadInfo.getSize()) {
            // 下载完成，更新下载状态
            downloadInfo.setStatus(5);
            store.onDownloadStatus(downloadInfo);
            // 通知下载完成
            if (completionListener != null) completionListener.onDownloadComplete(downloadInfo);
        }
    }

    public void resume() {
        // A size of zero or less triggers a new probe. Otherwise each saved range gets a fresh
        // worker. A null range list returns without changing the status.
        if (downloadInfo.getSize() <= 0) {
            startProbe();
        } else {
            List<DownloadThreadInfo> threadInfos = downloadInfo.getDownloadThreadInfos();

            if (null == threadInfos) {
                return;
            }

            for (DownloadThreadInfo threadInfo : threadInfos) {
                DownloadThread downloadThread = new DownloadThread(context, threadInfo, store, config, downloadInfo, this);
                executor.submit(downloadThread);
                workers.add(downloadThread);
            }

            downloadInfo.setStatus(2);
            store.onDownloadStatus(downloadInfo);
        }
    }

    @Override
    public void pause() {
        // Only sets status 4 on downloadInfo. This method neither touches running workers nor
        // pushes the new status to the store.
        if (downloadInfo != null) {
            // 暂停
            downloadInfo.setStatus(4);
        }
    }

}

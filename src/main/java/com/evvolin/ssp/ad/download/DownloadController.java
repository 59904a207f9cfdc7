/*
 * Declares the contract for managing ad app downloads: each task is keyed by an integer downloadId
 * that links starting, pausing, resuming, stopping, status queries, install handling and install
 * reporting.
 */
package com.evvolin.ssp.ad.download;

import android.content.Context;
import com.evvolin.ssp.ad.bid.AdBid;
import com.evvolin.ssp.ad.core.download.model.DownloadInfo;
import com.evvolin.ssp.ad.core.download.model.DownloadRequest;
import com.evvolin.ssp.ad.download.model.FileInfo;

/**
 * The caller supplies the downloadId to download, and the later methods identify the same task by
 * that id.
 */
public interface DownloadController {

    /**
     * 开始下载任务
     */
    void download(Context context, String url, String source, AdBid.Creative creative, int downloadId);

    /**
     * 更新下载状态
     */
    void updateDownloadStatus(int downloadId, int status);

    /**
     * 获取下载状态
     */
    int getDownloadStatus(int downloadId);

    /**
     * 上报安装行为
     */
    void uploadInstallAction(Context context, AdBid.Creative creative);


    /**
     * 取消下载任务
     */
    void stopTask(Context context, int downloadId);

    /**
     * 恢复下载任务
     */
    void resumeTask(Context context, int downloadId);


    /**
     * 暂停下载任务
     */
    void pauseTask(Context context, int downloadId);

    /**
     * Looks up the DownloadRequest held for a task by its downloadId.
     */
    DownloadRequest getRequest(int downloadId);

    /**
     * 获取下载任务信息
     */
    DownloadInfo getDownLoadInfo(int downloadId);


    /**
     * 处理安装
     */
    void dealInstall(Context context, FileInfo fileInfo, int downloadId);
}

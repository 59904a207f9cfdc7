/*
 * Listener for one download's lifecycle: queued, started, progress, paused, completed or failed.
 * Each event carries a DownloadResult, plus progress for downloading and pause and the cause for
 * errors.
 */
package com.torvalia.ptgapi.download;

public interface DownloadCallback {

    /**
     * 下载中
     */
    void onDownloading(DownloadResult result, int progress);

    /**
     * 下载的任务在等待列队中
     */
    void onDownloadWaiting(DownloadResult result);

    /**
     * 下载开始
     */
    void onDownloadStart(DownloadResult result);

    /**
     * 下载暂停
     */
    void onDownloadPause(DownloadResult result, int progress);

    /**
     * 下载完成
     */
    void onDownloadCompleted(DownloadResult result);

    /**
     * 出错了
     */
    void onDownloadError(DownloadResult result, Throwable throwable);

}

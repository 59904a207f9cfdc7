package com.evvolin.ssp.ad.download;

import com.evvolin.ssp.open.AdError;

/**
 * 下载任务监听器
 */
public interface DownloadListener {

    /**
     * 返回通知使用的ID
     */
    int getNotifyId();

    /**
     * 开始下载
     */
    void onStart(int downloadId);


    /**
     * 暂停下载
     */
    void onPause(int downloadId, int status);


    /**
     * 恢复下载
     */
    void onResume(int downloadId, int status);

    /**
     * 下载完毕
     */
    void onComplete(int downloadId, String path);


    /**
     * 下载出错
     */
    void onFail(int downloadId, AdError adError, String msg);

    /**
     * 下載進度更新
     */
    void onUpdate(int downloadId, int status);
}

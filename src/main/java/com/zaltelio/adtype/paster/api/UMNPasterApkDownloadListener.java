/*
 * Callbacks that report app download progress, pauses, failure and completion. Progress values are
 * passed as ints.
 */
package com.zaltelio.adtype.paster.api;

/**
 * 应用下载状态监听
 */
public interface UMNPasterApkDownloadListener {

    public void onProgressUpdate(int progress);//下载进度

    public void onPaused(int progress);//下载暂停

    public void onDownloadFailed();//下载失败

    public void onDownloadFinished();//下载完成
}

/*
 * Public facade over one ApkDownloader. The constructor creates the downloader and binds the
 * config and listener right away, so stored progress is loaded, and a stored file may post
 * onStarted, before start is called. The control and query methods just delegate.
 */
package com.norvabex.sspsdk.download;

import android.content.Context;

import com.norvabex.sspsdk.component.download.DownloadTaskListener;

import androidx.annotation.RestrictTo;

/**
 * 控制下载, 开始、暂停、取消
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DownloadController {
    private ApkDownloader worker = null;

    public DownloadController(Context context, ApkDownloadConfig config, DownloadTaskListener listener) {
        worker = new ApkDownloader(context);
        worker.bind(config, listener);
    }

    public final void start() {
        worker.start();
    }

    public final void pause() {
        worker.pause();
    }

    public final void cancel() {
        worker.cancel();
    }

    public final int getStatus() {
        return worker.getStatus();
    }

    public final int getProgress() {
        return worker.getProgress();
    }
}

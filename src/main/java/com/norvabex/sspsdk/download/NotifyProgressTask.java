/*
 * Runnable that ApkDownloader posts when a pause is handled. It carries the percent captured at
 * that moment and calls the listener's onPaused with the download key and that percent.
 */
package com.norvabex.sspsdk.download;

final class NotifyProgressTask implements Runnable {
    final ApkDownloader downloader;
    final float progress;

    NotifyProgressTask(ApkDownloader downloader, float progress) {
        this.downloader = downloader;
        this.progress = progress;
    }

    @Override
    public final void run() {
        downloader.listener.onPaused(downloader.config.getDownloadKey(), progress);
    }
}

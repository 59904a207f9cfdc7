/*
 * Runnable that ApkDownloader posts once a completed file is stored or found. It calls the
 * listener's two-argument onError with the download key and the config's package name, which after
 * completion is the name parsed from the APK.
 */
package com.norvabex.sspsdk.download;

final class NotifyFinishedTask implements Runnable {
    final ApkDownloader downloader;
    final String absolutePath;

    NotifyFinishedTask(ApkDownloader downloader, String absolutePath) {
        this.downloader = downloader;
        this.absolutePath = absolutePath;
    }

    @Override
    public final void run() {
        downloader.listener.onError(downloader.config.getDownloadKey(), downloader.config.getApkName());
    }
}

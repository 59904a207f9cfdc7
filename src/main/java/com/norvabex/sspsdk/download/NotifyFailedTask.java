/*
 * Runnable posted by resetOnFailure that passes the config's download key to the listener's
 * onError, reading listener and config when it runs rather than when queued.
 */
package com.norvabex.sspsdk.download;

final class NotifyFailedTask implements Runnable {
    final ApkDownloader downloader;

    NotifyFailedTask(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        downloader.listener.onError(downloader.config.getDownloadKey());
    }
}

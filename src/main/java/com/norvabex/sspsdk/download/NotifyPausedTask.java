/*
 * Runnable that ApkDownloader posts after command 4 calls pause on the thread; it calls the
 * listener's onStopped with no arguments.
 */
package com.norvabex.sspsdk.download;

final class NotifyPausedTask implements Runnable {
    final ApkDownloader downloader;

    NotifyPausedTask(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        downloader.listener.onStopped();
    }
}

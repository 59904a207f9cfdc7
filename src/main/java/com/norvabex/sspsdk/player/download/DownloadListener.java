package com.norvabex.sspsdk.player.download;

/**
 * A creative download's result, on the io scheduler.
 */
public interface DownloadListener {
    void onDownloadSuccess(DownloadTask task);

    void onDownloadFailed();
}

package app.download.callback;

import app.download.DownloadItem;

/**
 * Progress of one file download, as FileDownloadHandler writes it.
 */
public interface DownloadCallback {

    void onDownloadStart(DownloadItem item);

    void onDownloadProgress(DownloadItem item);

    void onDownloadComplete(DownloadItem item);

    /**
     * The download was paused, failed or cancelled from outside before its end.
     */
    void onDownloadStopped(DownloadItem item);

    void onDownloadFailed(DownloadItem item, String error);
}

package app.download.callback;

import ad.bid.request.TrackingRecord;
import app.download.DownloadItem;

/**
 * What AppDownloadManager tells the caller of a download: start, end, failure, the install of the
 * APK and the opening of the installed app.
 */
public interface AppDownloadListener {

    void onDownloadStart(DownloadItem item, TrackingRecord record);

    void onDownloadComplete(DownloadItem item, TrackingRecord record);

    void onDownloadError(String error);

    void onInstalled(DownloadItem item, TrackingRecord record);

    void onOpened();
}

package com.evvolin.ssp.ad.core.download.model;

/**
 * State of one download task.
 */
public class DownloadInfo {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_COMPLETE = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_STOPPED = 5;

    public final int downloadId;
    /**
     * Where the finished file goes; it is written as path + ".tmp" until complete.
     */
    public final String path;
    public volatile int status = STATUS_NONE;
    public volatile long totalBytes;
    public volatile long downloadedBytes;

    public DownloadInfo(int downloadId, String path) {
        this.downloadId = downloadId;
        this.path = path;
    }
}

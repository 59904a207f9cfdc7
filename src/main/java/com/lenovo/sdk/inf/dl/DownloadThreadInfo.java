package com.lenovo.sdk.inf.dl;

import java.io.Serializable;

/**
 * The byte range [start, end] one download thread fetches, and how much of it is done.
 */
public class DownloadThreadInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int threadId;
    private final String downloadId;
    private final String uri;
    private final long start;
    private final long end;
    private long progress;

    public DownloadThreadInfo(int threadId, String downloadId, String uri, long start, long end) {
        this.threadId = threadId;
        this.downloadId = downloadId;
        this.uri = uri;
        this.start = start;
        this.end = end;
    }

    public String getUri() {
        return uri;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}

// Replacement for OkGo's Progress (com.lzy.okgo, not served): the state of one download.
package com.lzy.okgo.model;

public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public Throwable exception;

    /** Adds count bytes and works out the fraction from the total, when the server gave one. */
    public void add(long count) {
        currentSize += count;
        if (totalSize > 0) fraction = currentSize * 1f / totalSize;
    }
}

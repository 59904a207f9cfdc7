package com.lenovo.sdk.inf.exp;

/**
 * A failed download step with its error code (4 protocol, 5 io, 7 paused, 8 response, 9 other).
 * Unchecked, since a download thread's run() lets a pause end it.
 */
public class DownloadException extends RuntimeException {
    private final int code;

    public DownloadException(int code) {
        this.code = code;
    }

    public DownloadException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public DownloadException(int code, String msg, Throwable t) {
        super(msg, t);
        this.code = code;
    }

    public DownloadException(int code, Throwable t) {
        super(t);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

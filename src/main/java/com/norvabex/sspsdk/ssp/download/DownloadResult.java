package com.norvabex.sspsdk.ssp.download;

/**
 * A download's state for its button: status 0 not started, 1 downloading, 2 paused, 5 downloaded,
 * 6 failed, 7 installed; progress in percent. A downloaded or installed result names the app's
 * package as its message.
 */
public final class DownloadResult {
    private final int status;
    private final float progress;
    private String message;

    public DownloadResult(int status, float progress) {
        this.status = status;
        this.progress = progress;
    }

    /**
     * Downloaded: the APK's package name.
     */
    public DownloadResult(String packageName) {
        this(5, 100);
        this.message = packageName;
    }

    public int getStatus() {
        return status;
    }

    public float getProgress() {
        return progress;
    }

    public String getMessage() {
        return message;
    }

    public void setPackageName(String packageName) {
        this.message = packageName;
    }
}

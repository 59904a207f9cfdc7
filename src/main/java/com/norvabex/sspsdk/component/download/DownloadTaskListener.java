package com.norvabex.sspsdk.component.download;

/**
 * A download's events, by its download key.
 */
public interface DownloadTaskListener {
    void onStarted();

    void onDownloading(String key, float progress);

    void onPaused(String key, float percent);

    /**
     * Stopped without a result.
     */
    void onStopped();

    /**
     * Finished; the message is the downloaded APK's package name.
     */
    void onError(String key, String message);

    /**
     * Failed.
     */
    void onError(String key);
}

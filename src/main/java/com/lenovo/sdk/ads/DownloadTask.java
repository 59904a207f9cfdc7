package com.lenovo.sdk.ads;

/**
 * A running download that can be paused and resumed.
 */
public interface DownloadTask {
    void resume();

    void pause();
}

/*
 * Callback contract for an ad's start, progress, stop and failure.
 */
package com.zenretra.ad.feed;

public interface AdStatusCallback {
    void onFail(String info);

    void onProgress(boolean keepTracking, int totalSize, int currentSize);

    void onStart();

    void onStop();
}

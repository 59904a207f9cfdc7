// Replacement for JeffMony VideoCache's VideoCacheInfo (com.jeffmony.videocache, not served): how
// much of a url is cached.
package com.jeffmony.videocache.model;

public class VideoCacheInfo {
    private final long cachedSize;
    private final long totalSize;

    public VideoCacheInfo(long cachedSize, long totalSize) {
        this.cachedSize = cachedSize;
        this.totalSize = totalSize;
    }

    public long getCachedSize() {
        return cachedSize;
    }

    /** -1 when the origin did not say. */
    public long getTotalSize() {
        return totalSize;
    }

    public float getPercent() {
        return totalSize > 0 ? cachedSize * 100f / totalSize : 0f;
    }
}

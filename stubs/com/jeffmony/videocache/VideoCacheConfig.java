// Replacement for JeffMony VideoCache's cache settings (com.jeffmony.videocache, not served): where
// the cache lives, the network timeouts, how long files are kept and how many bytes.
package com.jeffmony.videocache;

public class VideoCacheConfig {
    final String cacheRoot;
    final int connectTimeout;
    final int readTimeout;
    final long expireTime;
    final long maxCacheSize;

    VideoCacheConfig(String cacheRoot, int connectTimeout, int readTimeout, long expireTime, long maxCacheSize) {
        this.cacheRoot = cacheRoot;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.expireTime = expireTime;
        this.maxCacheSize = maxCacheSize;
    }
}

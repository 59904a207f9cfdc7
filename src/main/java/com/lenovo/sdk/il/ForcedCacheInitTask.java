/*
 * Runnable that closes and reopens the disk cache, started by isDiskCacheAvailable when the cache
 * directory becomes unusable.
 */
package com.lenovo.sdk.il;

class ForcedCacheInitTask implements Runnable {

    final BitmapCache cache;

    ForcedCacheInitTask(BitmapCache diskCache) {
        this.cache = diskCache;
    }

    @Override
    public void run() {
        cache.initDiskCache(true);
    }

}

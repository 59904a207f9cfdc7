/*
 * Runnable that opens the disk cache without forcing; the BitmapCache constructor starts it on a
 * new thread.
 */
package com.lenovo.sdk.il;

class CacheInitTask implements Runnable {

    final BitmapCache diskCache;

    CacheInitTask(BitmapCache diskCache) {
        this.diskCache = diskCache;
    }

    @Override
    public void run() {
        diskCache.initDiskCache(false);
    }

}

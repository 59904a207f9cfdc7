/*
 * Memory LRU that weighs each bitmap in KB through BitmapCache.sizeOfBitmap, counting anything
 * under 1 KB as 1.
 */
package com.lenovo.sdk.il;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final BitmapCache cache;

    BitmapLruCache(BitmapCache cache, int maxSize) {
        super(maxSize);
        this.cache = cache;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        int sz = cache.sizeOfBitmap(value) / 1024;
        return sz == 0 ? 1 : sz;
    }
}

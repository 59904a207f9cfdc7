package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * Holds the app's one video cache.
 */
public class ImageCacheHolder {
    private static final ImageCacheHolder INSTANCE = new ImageCacheHolder();
    private CacheStorage cache;

    public static ImageCacheHolder getInstance() {
        return INSTANCE;
    }

    public synchronized CacheStorage getCache(Context context) {
        if (cache == null) {
            cache = new CacheStorage(context.getApplicationContext());
        }
        return cache;
    }
}

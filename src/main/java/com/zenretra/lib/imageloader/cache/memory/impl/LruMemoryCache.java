package com.zenretra.lib.imageloader.cache.memory.impl;

/**
 * 按字节数限制大小的内存缓存
 */
public final class LruMemoryCache extends com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}

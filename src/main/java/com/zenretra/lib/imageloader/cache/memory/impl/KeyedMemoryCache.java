package com.zenretra.lib.imageloader.cache.memory.impl;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

/**
 * 同一键只保留一张图片：放入新图片前移除比较结果相同的旧键
 */
public final class KeyedMemoryCache extends FuzzyKeyMemoryCache {

    public KeyedMemoryCache(MemoryCache cache, Comparator<String> keyComparator) {
        super(cache, keyComparator);
    }
}

package com.zenretra.lib.imageloader.utils;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

/**
 * 内存缓存键的比较：同一图片地址的不同尺寸视为同一键
 */
public final class CacheKeys implements Comparator<String> {

    private final Comparator<String> comparator = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String key1, String key2) {
        return comparator.compare(key1, key2);
    }
}

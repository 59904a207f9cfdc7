package com.jd.ad.sdk.ad;

import com.jd.ad.sdk.model.AdItem;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告素材缓存，以广告对象的 key（请求 id）为键
 */
public class AdItemCache {
    public final ConcurrentHashMap<String, AdItem> items = new ConcurrentHashMap<>();

    public static class Holder {
        public static final AdItemCache INSTANCE = new AdItemCache();
    }

    public AdItem getAdItem(String key) {
        return key == null ? null : items.get(key);
    }

    public void putAdItem(String key, AdItem item) {
        if (key != null && item != null) {
            items.put(key, item);
        }
    }

    public void remove(String key) {
        if (key != null) {
            items.remove(key);
        }
    }
}

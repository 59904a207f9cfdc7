package com.jd.ad.sdk.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备属性缓存，每项缓存 24 小时
 */
public class PropertyCache {
    public static final long EXPIRE_MILLIS = 24 * 60 * 60 * 1000L;

    public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<>();

    public static class Holder {
        public static final PropertyCache INSTANCE = new PropertyCache();
    }

    /**
     * @param checkExpire 为 true 时过期的缓存视为不存在
     */
    public boolean has(String key, boolean checkExpire) {
        Long time = times.get(key);
        if (time == null || !values.containsKey(key)) {
            return false;
        }
        return !checkExpire || System.currentTimeMillis() - time < EXPIRE_MILLIS;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : -1;
    }

    public void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        values.put(key, value);
        times.put(key, System.currentTimeMillis());
    }
}

package com.lenovo.sdk.ads;

import org.json.JSONArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory event queues: each key collects the values put under it, in order, until removed.
 */
public class LocalCache {
    private static final Map<String, JSONArray> CACHE = new ConcurrentHashMap<>();

    public static void put(String key, Object value) {
        synchronized (LocalCache.class) {
            JSONArray array = CACHE.get(key);
            if (array == null) {
                array = new JSONArray();
                CACHE.put(key, array);
            }
            array.put(value);
        }
    }

    public static Object get(String key) {
        return CACHE.get(key);
    }

    public static void remove(String key) {
        CACHE.remove(key);
    }
}

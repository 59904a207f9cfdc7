package com.lenovo.sdk.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The known length and type of each video source, so a source is not asked twice.
 */
class ItemStore {
    private final Map<String, long[]> lengths = new ConcurrentHashMap<>();
    private final Map<String, String> mimes = new ConcurrentHashMap<>();

    long getLength(String url) {
        long[] length = lengths.get(url);
        return length == null ? -1 : length[0];
    }

    String getMime(String url) {
        String mime = mimes.get(url);
        return mime == null ? "video/mp4" : mime;
    }

    void put(String url, long length, String mime) {
        lengths.put(url, new long[]{length});
        if (mime != null) {
            mimes.put(url, mime);
        }
    }
}

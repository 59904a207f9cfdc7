/*
 * A singleton in-memory cache of timestamps per key, backed by RandomUtil storage. getTimestamp
 * loads a key from storage on first use and keeps it. recordTimestamp updates the map with the
 * current time and also calls the storage save. isExpired compares the elapsed milliseconds with a
 * threshold.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TimestampCache {

    private static TimestampCache instance;
    private Map<String, Long> timestamps = new HashMap<>();

    public static TimestampCache getInstance() {
        if (instance == null) {
            instance = new TimestampCache();
        }
        return instance;
    }

    public long getTimestamp(Context context, String key) {
        Long timestamp = timestamps.get(key);
        if (timestamp == null) {
            timestamp = RandomUtil.readTimestamp(context, key);
            timestamps.put(key, timestamp);
        }
        return timestamp;
    }

    public boolean isExpired(Context context, String key, int timeThreshold) {
        long timestamp = TimestampCache.getInstance().getTimestamp(context, key);
        long timeElapsed = System.currentTimeMillis() - timestamp;
        // Elapsed time must strictly exceed the threshold. For example, a stored 1000, a current
        // time of 6000 and a threshold of 5000 give 5000 elapsed, which is not expired.
        return timeElapsed > timeThreshold;
    }

    public void recordTimestamp(Context context, String key) {
        long timestamp = System.currentTimeMillis();
        timestamps.put(key, timestamp);
        RandomUtil.saveTimestamp(context, key);
    }
}

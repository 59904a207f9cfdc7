/*
 * Throttles actions per key using in-memory timestamps kept in static maps that all callers share.
 * Callers record a time with writeLastTime and later ask whether the key's timeout has passed
 * since then. A key never recorded returns the caller's default.
 */
package com.torvalia.adsdk.lib.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class IntervalHelper {

    public static final String KEY_MAC_ADDRESS = "key_max_address";
    private static Map<String, Long> lastTimeMap = new HashMap<String, Long>();
    private static Map<String, Long> timeOutMap = new HashMap<String, Long>();
    private static final long ONE_SECOND = 1 * 1000;

    static {
        // Keys not listed here use a 30-second timeout.
        timeOutMap.put(KEY_MAC_ADDRESS, 60 * 60 * ONE_SECOND);
    }

    /**
     * A key never written counts as having passed its interval.
     */
    public static boolean overstepIntervalTime(String key) {
        return checkIntervalTime(key, true);
    }

    public static void resetIntervalData() {
        lastTimeMap.clear();
    }

    /**
     * A last time of 0 means no record. With last 1000 and timeout 30000, a current time of 31001
     * gives 30001 > 30000, which is true, while 31000 gives false.
     */
    private static boolean checkIntervalTime(long last, long timeout, boolean deft) {
        if (last == 0) {
            return deft;
        }
        long current = System.currentTimeMillis();
        return current - last > timeout;
    }

    public static void writeLastTime(String key) {
        lastTimeMap.put(key, System.currentTimeMillis());
    }

    /**
     * An empty key keeps last at 0, so the result is simply deft.
     */
    public static boolean checkIntervalTime(String key, boolean deft) {
        long last = 0;
        long timeout = 30 * ONE_SECOND;
        if (!TextUtils.isEmpty(key)) {
            Long __last = lastTimeMap.get(key);
            __last = __last == null ? 0 : __last;
            last = __last;

            Long __timeOut = timeOutMap.get(key);
            __timeOut = __timeOut == null ? 30 * ONE_SECOND : __timeOut;
            timeout = __timeOut;
        }
        return checkIntervalTime(last, timeout, deft);
    }
}

/*
 * Flags a click as fast when it comes within 2000 ms of the previous call, using one timestamp
 * shared by all callers.
 */
package com.torvalia.ptgapi.utils;

public class ClickUtil {
    private static long lastClickTime;
    private static final int CLICK_TIME_INTERVAL = 2000;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        //间隔<= CLICK_TIME_INTERVAL认为是快速点击
        boolean isFastClick = (currentClickTime - lastClickTime) <= CLICK_TIME_INTERVAL;
        lastClickTime = currentClickTime;
        return isFastClick;
    }
}

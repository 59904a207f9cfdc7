/*
 * Debounces taps with one shared timestamp: each method returns true if the last accepted call by
 * any of the three methods was under its window (300, 500 or 3000 ms) ago, and rejected calls
 * leave the timestamp unchanged.
 */
package com.aldano.library.util;

import com.aldano.library.log.LogUtil;

public class FastClickUtil {

    private static long lastClickTime;

    private static long lastEventTime;

    /**
     * 300毫秒内重复点击返回true
     * @return
     */
    public static boolean isFastClick(){
        long now = System.currentTimeMillis();
        long delt = now - lastClickTime;
        // A zero or negative gap, such as two calls in the same millisecond or a clock set back,
        // counts as not fast and resets the timestamp.
        if(0 < delt && delt < 300){
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 500毫秒内重复点击返回true
     * @return
     */
    public static boolean isRapidClick(){
        long now = System.currentTimeMillis();
        long delt = now - lastClickTime;
        if(0 < delt && delt < 500){
            return true;
        }
        lastClickTime = now;
        return false;
    }
    /**
     * 连续点击无效
     * @return
     */
    public static boolean isDuplicateTap(){
        long now = System.currentTimeMillis();
        long delt = now - lastClickTime;
        /**
         * 打印时差
         */
        LogUtil.d("打印时差"+now+"--"+delt);
        if(0 < delt && delt < 3000){
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

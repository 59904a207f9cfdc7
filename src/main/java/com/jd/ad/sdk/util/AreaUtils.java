package com.jd.ad.sdk.util;

public class AreaUtils {

    /**
     * part 占 whole 的百分比（向下取整）；whole 不大于 0 时为 0
     */
    public static int percent(int part, int whole) {
        if (whole <= 0) {
            return 0;
        }
        return (int) ((long) part * 100 / whole);
    }
}

package com.video.lizhi.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counts for display: 9999 stays, 12345 becomes 1.2万, 123456789 becomes 1.2亿.
 */
public class NumberFormatUtils {

    /** With withSign a "+" follows the shortened number. */
    public static String formatNum(int num, boolean withSign) {
        String text;
        if (num < 10000) {
            return String.valueOf(num);
        } else if (num < 100000000) {
            text = new BigDecimal(num).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
        } else {
            text = new BigDecimal(num).divide(new BigDecimal(100000000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "亿";
        }
        return withSign ? text + "+" : text;
    }
}

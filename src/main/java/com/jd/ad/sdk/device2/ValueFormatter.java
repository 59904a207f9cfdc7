package com.jd.ad.sdk.device2;

/**
 * 上报参数统一以字符串形式发送
 */
public class ValueFormatter {

    public static String format(long value) {
        return String.valueOf(value);
    }

    public static String format(double value) {
        return String.valueOf(value);
    }
}

package com.qweather.sdk.bean.base;

/**
 * Stand-in for the weather SDK's lookup range (com.qweather.sdk, not served): the value the callers use
 * and the code that the requests send.
 */
public enum Range {
    WORLD("world");

    private final String code;

    Range(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

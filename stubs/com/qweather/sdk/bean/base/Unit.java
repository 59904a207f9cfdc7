package com.qweather.sdk.bean.base;

/**
 * Stand-in for the weather SDK's unit system (com.qweather.sdk, not served): the value the callers use
 * and the code that the requests send.
 */
public enum Unit {
    METRIC("m");

    private final String code;

    Unit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

package com.qweather.sdk.bean.base;

/**
 * Stand-in for the weather SDK's point-of-interest type (com.qweather.sdk, not served): the value the callers use
 * and the code that the requests send.
 */
public enum Type {
    SCENIC("scenic");

    private final String code;

    Type(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

package com.qweather.sdk.bean.base;

/**
 * Stand-in for the weather SDK's life index type (ALL asks for every index) (com.qweather.sdk, not served): the value the callers use
 * and the code that the requests send.
 */
public enum IndicesType {
    ALL("0");

    private final String code;

    IndicesType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

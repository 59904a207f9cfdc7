package com.qweather.sdk.bean.base;

/**
 * Stand-in for the weather SDK's reply language (com.qweather.sdk, not served): the value the callers use
 * and the code that the requests send.
 */
public enum Lang {
    ZH_HANS("zh");

    private final String code;

    Lang(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

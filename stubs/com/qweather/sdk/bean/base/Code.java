package com.qweather.sdk.bean.base;

/**
 * Stand-in for the weather SDK's reply status (com.qweather.sdk, not served): the code on the
 * first line of every reply, with only the values that the callers test.
 */
public enum Code {
    OK("200"),
    NO_DATA("204");

    private final String code;

    Code(String code) {
        this.code = code;
    }

    /**
     * The value for a status line, or null for a status that has none (an error).
     */
    public static Code toEnum(String code) {
        for (Code value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}

package com.norvabex.sspsdk.constant;

/**
 * Ad slot types; the value is what an ad request names.
 */
public enum AdType {
    SPLASH("splash"),
    BANNER("banner"),
    ROLL("roll"),
    REWARD("reward"),
    UNKNOW("");

    private final String value;

    AdType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

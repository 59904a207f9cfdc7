package com.norvabex.sspsdk.constant;

/**
 * What a click on the ad does: open its page, download its app, or open its deeplink.
 */
public enum ClickType2 {
    DEFAULT("0"),
    DIRECT_DOWNLOAD("1"),
    DEEPLINK("2"),
    UNKNOWN("-1");

    private final String value;

    ClickType2(String value) {
        this.value = value;
    }

    public static ClickType2 fromValue(String value) {
        for (ClickType2 type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

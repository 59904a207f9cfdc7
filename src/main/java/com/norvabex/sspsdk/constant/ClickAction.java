package com.norvabex.sspsdk.constant;

/**
 * What a click on the ad does: open its page, download its app, or open its deeplink.
 */
public enum ClickAction {
    DEFAULT("0"),
    DIRECT_DOWNLOAD("1"),
    DEEPLINK("2"),
    UNKNOWN("-1");

    private final String value;

    ClickAction(String value) {
        this.value = value;
    }

    public static ClickAction fromValue(String value) {
        for (ClickAction type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

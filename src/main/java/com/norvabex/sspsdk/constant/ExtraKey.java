package com.norvabex.sspsdk.constant;

/**
 * Extra values of an ad event; the key is the parameter name a report sends them under.
 */
public enum ExtraKey {
    KEY_CLICK_AREA("ca"),
    KEY_CLICK_POSITION("cp"),
    KEY_CLICK_VALUE("cvl"),
    KEY_VIEW_COORDINATE("vc"),
    KEY_TOKEN_VIEW_COORDINATE("tvc"),
    KEY_AD_VIEW_RECT("avr"),
    KEY_IMPRESSION_INTERVAL_TIME("iit"),
    KEY_TRUEVIEW_TYPE("tvt"),
    KEY_DOWNLOAD_TYPE("dt"),
    KEY_REAL_APK_NAME("ran");

    private final String key;

    ExtraKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

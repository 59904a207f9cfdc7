// Replacement for the Aliyun player's InfoBean (com.aliyun.player, not served): one report of the
// player, with its value (for positions, in milliseconds).
package com.aliyun.player.bean;

public class InfoBean {
    private final InfoCode code;
    private final long extraValue;

    public InfoBean(InfoCode code, long extraValue) {
        this.code = code;
        this.extraValue = extraValue;
    }

    public InfoCode getCode() {
        return code;
    }

    public long getExtraValue() {
        return extraValue;
    }

    /** No report here carries a message. */
    public String getExtraMsg() {
        return "";
    }
}

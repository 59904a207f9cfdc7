package com.norvabex.sspsdk.ssp.tracking;

/**
 * Stat log events; bitIndex is the event's bit in an ad's shown-event flags, and the code is what
 * the stat log sends.
 */
public enum EventType {
    AD_START(0, "ad_start"),
    AD_1Q(1, "ad_1q"),
    AD_MID(2, "ad_mid"),
    AD_3Q(3, "ad_3q"),
    AD_COMPLETE(4, "ad_complete"),
    AD_SKIP(5, "ad_skip"),
    ST_CLICK(6, "click"),
    ST_CLOSE(7, "close"),
    ST_VIDEO_PLAY_DURATION(8, "play_duration"),
    CREATIVE_LOADING(9, "creative_loading"),
    CREATIVE_SUCCESS(10, "creative_success"),
    CREATIVE_HTTP_ERROR(11, "creative_http_error"),
    CREATIVE_HTTP_TIMEOUT(12, "creative_http_timeout"),
    ST_SSP_DAU_INFO(13, "dau");

    public final int bitIndex;
    public final String code;

    EventType(int bitIndex, String code) {
        this.bitIndex = bitIndex;
        this.code = code;
    }
}

package com.norvabex.sspsdk.ssp.tracking;

/**
 * Tracking events: the code the SSP's own tracking sends as "a", the name third-party tracking
 * urls are listed under, and a bit of the ad's once-only flags.
 */
public enum TrackingEvent {
    TRACKING_IMPRESSION(1, "impression"),
    TRACKING_CLICK(2, "click"),
    TRACKING_START(3, "start"),
    TRACKING_1Q(4, "firstQuartile"),
    TRACKING_MID(5, "midpoint"),
    TRACKING_3Q(6, "thirdQuartile"),
    TRACKING_COMPLETE(7, "complete"),
    TRACKING_TRUEVIEW(8, "trueView"),
    TRACKING_CLOSE(9, "close"),
    TRACKING_CONVERSION(10, "conversion"),
    TRACKING_DOWNLOAD(11, "download"),
    TRACKING_DOWNLOADED(12, "downloaded"),
    TRACKING_INSTALLES(13, "installed");

    private final int code;
    private final String name;

    TrackingEvent(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public long getFlag() {
        return 1L << code;
    }
}

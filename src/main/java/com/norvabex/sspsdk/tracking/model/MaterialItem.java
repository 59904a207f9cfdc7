package com.norvabex.sspsdk.tracking.model;

/**
 * A creative file to cache: its url, type ("image", "video" or "html"), and when it expires and
 * starts to be used, in seconds (an expiry of 0 or less never expires).
 */
public final class MaterialItem {
    public final String url;
    public final String type;
    public final long expireTime;
    public final long startTime;

    public MaterialItem(String url, String type, long expireTime, long startTime) {
        this.url = url;
        this.type = type;
        this.expireTime = expireTime;
        this.startTime = startTime;
    }
}

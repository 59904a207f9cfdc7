/*
 * Video ad record that extends AdResult with a video URL, track duration, click URL, trackers and
 * companion ads, read from ContentValues keys on construction. toContentValues writes the
 * inherited AdResult fields and these five video fields into a fresh ContentValues, using the same
 * keys the constructor reads for the video fields.
 */
package com.poly.base;

import android.content.ContentValues;

/**
 * 定义视频广告服务器响应
 */
public class VideoAdResponse extends AdResult {
    public final String videoUrl;
    public final String videoTrackDuration;
    public final String clickUrl;
    public final String videoTrackers;
    public final String companionAds;

    public VideoAdResponse(ContentValues contentValues) {
        super(contentValues);
        // ContentValues.getAsString returns null for an absent key, so any of the five video
        // fields can be null.
        this.videoUrl = contentValues.getAsString("video_url");
        this.videoTrackDuration = contentValues.getAsString("video_track_duration");
        this.clickUrl = contentValues.getAsString("click_url");
        this.videoTrackers = contentValues.getAsString("video_trackers");
        this.companionAds = contentValues.getAsString("companion_ads");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ad_type", this.adType);
        contentValues.put("ad_size", this.adSize);
        contentValues.put("asset_urls", this.assetUrls);
        contentValues.put("ad_content", this.adContent);
        // The long fields are boxed explicitly so that the Long overload of put is chosen.
        contentValues.put("placement_id", Long.valueOf(this.placementId));
        contentValues.put("insertion_ts", Long.valueOf(this.insertionTs));
        contentValues.put("expiry_duration", Long.valueOf(this.expiryDuration));
        contentValues.put("imp_id", this.impressionId);
        contentValues.put("client_request_id", this.clientRequestId);
        // Stores the value returned by getValue, not the m10Context object itself.
        contentValues.put("m10_context", this.m10Context.getValue());
        // web_vast is written only when set, so a null leaves the key absent instead of stored as
        // null, unlike the other string columns.
        if (this.webVast != null) {
            contentValues.put("web_vast", this.webVast);
        }
        // Booleans are stored as the integers 1 or 0; for example, a true preloadWebView is stored
        // as 1.
        contentValues.put("preload_webView", Integer.valueOf(this.preloadWebView ? 1 : 0));
        contentValues.put("bid", Float.valueOf(this.bid));
        contentValues.put("bidInfo", this.bidInfo);
        contentValues.put("hasBidEncrypt", Integer.valueOf(this.hasBidEncrypt ? 1 : 0));
        contentValues.put("bidPassthrough", Integer.valueOf(this.bidPassthrough ? 1 : 0));
        contentValues.put("bidSharing", Integer.valueOf(this.bidSharing));
        contentValues.put("video_url", this.videoUrl);
        contentValues.put("video_track_duration", this.videoTrackDuration);
        contentValues.put("click_url", this.clickUrl);
        contentValues.put("video_trackers", this.videoTrackers);
        contentValues.put("companion_ads", this.companionAds);
        return contentValues;
    }
}

package com.briririx.ssp.base.media.video.player;

import java.util.LinkedHashMap;

/**
 * What a player plays: its urls by name (one here) and a title.
 */
public final class VideoSource {

    public final LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();

    public final String title;

    public VideoSource(String url, String title) {
        urlMap.put("default", url);
        this.title = title;
    }

    public String getCurrentUrl() {
        return urlMap.isEmpty() ? null : urlMap.values().iterator().next();
    }
}

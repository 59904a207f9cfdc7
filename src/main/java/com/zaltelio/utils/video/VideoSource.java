package com.zaltelio.utils.video;

import java.util.LinkedHashMap;

/**
 * 播放源：一个或多个地址（如不同清晰度），index 是当前播放的那个。
 */
public class VideoSource {
    public LinkedHashMap<String, Object> urls = new LinkedHashMap<>();
    public int index;
    public String title = "";

    public VideoSource(String url, String title) {
        urls.put("URL_KEY_DEFAULT", url);
        this.title = title;
    }

    private VideoSource() {
    }

    public Object getCurrentUrl() {
        int i = 0;
        for (Object url : urls.values()) {
            if (i++ == index) {
                return url;
            }
        }
        return null;
    }

    public VideoSource copy() {
        VideoSource source = new VideoSource();
        source.urls.putAll(urls);
        source.index = index;
        source.title = title;
        return source;
    }
}

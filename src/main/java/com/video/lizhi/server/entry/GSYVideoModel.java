/*
 * Holds a video URL, a title and a duration, all strings; the two-argument constructor sets the
 * URL and title and leaves duration null until setDuration runs.
 */
package com.video.lizhi.server.entry;

/**
 * 普通视频model
 */
public class GSYVideoModel {

    private String url;
    private String mTitle;
    private String duration;

    public GSYVideoModel() {
    }

    public GSYVideoModel(String url, String title) {
        this.url = url;
        this.mTitle = title;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * getTitle and setTitle read and write the field mTitle; the accessor names drop its m prefix.
     */
    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

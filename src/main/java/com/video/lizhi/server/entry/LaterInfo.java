package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * A notice ("letter") shown on the main screen.
 */
public class LaterInfo implements Serializable {
    private String id;
    private String title;
    private String desc;
    private String img;
    private String url;
    private String show_rule;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getShow_rule() {
        return show_rule;
    }
}

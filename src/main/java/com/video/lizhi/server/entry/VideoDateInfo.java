/*
 * Keeps five String values for one video, all null until set, in a Serializable holder with plain
 * accessors. Size and number are Strings as well, so a caller doing arithmetic or sorting on them
 * must parse them first. Ordered as text, "10" comes before "9".
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class VideoDateInfo implements Serializable {

    private String video_id;
    private String video_cover;
    private String video_title;
    private String video_size;
    private String video_number;

    public String getVideo_cover() {
        return video_cover;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_number() {
        return video_number;
    }

    public String getVideo_size() {
        return video_size;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_number(String video_number) {
        this.video_number = video_number;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }
}

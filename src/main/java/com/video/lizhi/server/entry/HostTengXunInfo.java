/*
 * Holds three strings and a HashMap<String,String> named video. getVideo returns the stored map
 * itself, so a caller's puts and removes change this object, and it is null until setVideo runs.
 * HashMap allows a null key and null values, so a get that returns null does not show whether a
 * key is present; use containsKey for that.
 */
package com.video.lizhi.server.entry;

import java.util.HashMap;

public class HostTengXunInfo {
    HashMap<String,String>video;

    String cp_id;
    String site;
    String format;


    public String getCp_id() {
        return cp_id;
    }

    public String getFormat() {
        return format;
    }

    public String getSite() {
        return site;
    }

    public HashMap<String, String> getVideo() {
        return video;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setVideo(HashMap<String, String> video) {
        this.video = video;
    }
}

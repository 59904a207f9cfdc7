/*
 * Serializable holder of eight String fields, each behind a plain getter and setter pair. None has
 * a default or any validation, so every field reads null on a new instance until its setter is
 * called.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class ThreePartiesBean implements Serializable {

    /**
     * Separate from title; setting one leaves the other unchanged.
     */
    private String alert_title;

    private String act;

    private String title;

    private String desc;

    private String cat;

    private String ver_pic;

    /**
     * Returned exactly as stored; nothing here checks that it is well formed, so callers that open
     * it must handle null or malformed values themselves.
     */
    private String down_url;

    private String source_name;

    public String getAlert_title() {
        return alert_title;
    }

    public void setAlert_title(String alert_title) {
        this.alert_title = alert_title;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getVer_pic() {
        return ver_pic;
    }

    public void setVer_pic(String ver_pic) {
        this.ver_pic = ver_pic;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

}

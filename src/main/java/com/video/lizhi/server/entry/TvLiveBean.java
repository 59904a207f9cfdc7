/*
 * Holds one live entry as a plain mutable record, with each private field reached only through its
 * own getter and setter. No validation, conversion or other logic sits between a setter and its
 * getter. Times, sort order, status and the ids are all kept as Strings, so any numeric comparison
 * on them must parse them first. is_screen is the only primitive int field.
 */
package com.video.lizhi.server.entry;

import com.video.lizhi.utils.ad.ADData;

public class TvLiveBean {

    private String add_time;

    /**
     * cp_data is typed Object, so whatever is stored comes back unchanged, and a caller must check
     * its runtime type before casting it.
     */
    private Object cp_data;

    private String cp_id;

    private String har_pic;

    /**
     * is_screen starts at 1 instead of Java's default of 0, so an instance whose setter is never
     * called reports 1.
     */
    private int is_screen = 1;
    private String is_use_sever;

    private String live_type;

    private String pid;

    /**
     * Keeps the ADData reference exactly as given, and the getter returns that same object.
     * Changes made through it are therefore seen by every holder of this bean.
     */
    private ADData player_ad_data;

    private String show_wurl;

    private String site;

    private String sort;

    private String status;

    private String title;

    private String update_time;

    private String ver_pic;

    private String vid;

    public String getAdd_time() {
        return this.add_time;
    }

    /**
     * Returns the stored Object as it is, so a cast to the wrong type fails only at the caller,
     * with a ClassCastException.
     */
    public Object getCp_data() {
        return this.cp_data;
    }

    public String getCp_id() {
        return this.cp_id;
    }

    public String getHar_pic() {
        return this.har_pic;
    }

    public int getIs_screen() {
        return this.is_screen;
    }

    public String getIs_use_sever() {
        return this.is_use_sever;
    }

    public String getLive_type() {
        return this.live_type;
    }

    public String getPid() {
        return this.pid;
    }

    public ADData getPlayer_ad_data() {
        return this.player_ad_data;
    }

    public String getShow_wurl() {
        return this.show_wurl;
    }

    public String getSite() {
        return this.site;
    }

    public String getSort() {
        return this.sort;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public String getVer_pic() {
        return this.ver_pic;
    }

    public String getVid() {
        return this.vid;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setCp_data(Object cp_data) {
        this.cp_data = cp_data;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setHar_pic(String har_pic) {
        this.har_pic = har_pic;
    }

    /**
     * Accepts any int with no range check, including values other than the initial 1.
     */
    public void setIs_screen(int is_screen) {
        this.is_screen = is_screen;
    }

    public void setIs_use_sever(String is_use_sever) {
        this.is_use_sever = is_use_sever;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlayer_ad_data(ADData player_ad_data) {
        this.player_ad_data = player_ad_data;
    }

    public void setShow_wurl(String show_wurl) {
        this.show_wurl = show_wurl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVer_pic(String ver_pic) {
        this.ver_pic = ver_pic;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}

/*
 * Serializable description of one play source for downloads: its id, site, site name and logo, VIP
 * and download flags, total and updated episode counts, and a list of definition entries from the
 * m3u8 downloader library. It holds values only; getters and setters pass references through
 * without checks.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

import jaygoo.library.m3u8downloader.bean.DefListBean;

public class DownloadPLBean implements Serializable {

    private String is_vip;

    private String pl_id;
    private String site;


    private String site_logo;
    private String site_name;
    /**
     * Episode counts are kept as strings, so callers must parse them before any arithmetic and
     * handle a null or non-numeric value.
     */
    private String total_count;
    private String up_count;

    public String getIs_down() {
        return is_down;
    }

    public void setIs_down(String is_down) {
        this.is_down = is_down;
    }

    private String is_down;

    public ArrayList<DefListBean> getDef_list() {
        return def_list;
    }

    public void setDef_list(ArrayList<DefListBean> def_list) {
        this.def_list = def_list;
    }

    /**
     * No initializer: getDef_list returns null until setDef_list is called.
     */
    private ArrayList<DefListBean> def_list;

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getPl_id() {
        return pl_id;
    }

    public void setPl_id(String pl_id) {
        this.pl_id = pl_id;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }


    public String getSite_logo() {
        return site_logo;
    }

    public void setSite_logo(String site_logo) {
        this.site_logo = site_logo;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getUp_count() {
        return up_count;
    }

    public void setUp_count(String up_count) {
        this.up_count = up_count;
    }


}

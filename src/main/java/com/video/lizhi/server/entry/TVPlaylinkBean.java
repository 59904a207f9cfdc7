/*
 * Holds one play source entry: its ids, site name and logo, URLs, picture links and a set of
 * counters and flags, all stored as strings. Most getters return the stored text as is;
 * getIs_down, getUp_count, getTotal_count and getVip_count instead parse it with Integer.parseInt
 * on every call. Only vip_count has an initial value, so every other field is null until its
 * setter runs.
 */
package com.video.lizhi.server.entry;

public class TVPlaylinkBean {
    private String pl_id;
    private String news_id;
    private String total_count;
    private String site;
    private String site_name;
    private String site_logo;
    private String add_time;
    private String sort;
    /**
     * The one initialized field, so getVip_count returns 0 on a new instance, while getIs_down,
     * getUp_count and getTotal_count throw NumberFormatException until their fields are set.
     */
    private String vip_count = "0";
    private String first_url;
    private String default_url;
    private String ad_duration;
    private String version;
    private String status;

    private String play_speed;
    private String har_pic;
    private String cdn_har_pic;
    /**
     * Kept as text here, while TVPlayLinkItemBean keeps is_down as an int; this class converts
     * only when getIs_down is called.
     */
    private String is_down;
    private String up_count;
    private String mobile_show;
    private String area_level;
    private String has_bd;
    private String has_hd;
    private String language;//1中文，2英文，3中文+，4多语言


    public String getPlay_speed() {
        return play_speed;
    }

    public void setPlay_speed(String play_speed) {
        this.play_speed = play_speed;
    }

    public String getHar_pic() {
        return har_pic;
    }

    public void setHar_pic(String har_pic) {
        this.har_pic = har_pic;
    }

    public String getCdn_har_pic() {
        return cdn_har_pic;
    }

    public void setCdn_har_pic(String cdn_har_pic) {
        this.cdn_har_pic = cdn_har_pic;
    }

    /*播放源是否下线(1是0不是)*/
    public int getIs_down() {
        // Parses on each call: "1" gives 1, "0" gives 0. There is no empty check like
        // TVPlayLinkItemBean.getStart has, so null, "" or non-numeric text throw
        // NumberFormatException.
        return Integer.parseInt(is_down);
    }

    /**
     * Accepts any text without checking it, so a bad value is found only when getIs_down reads it.
     */
    public void setIs_down(String is_down) {
        this.is_down = is_down;
    }

    public int getUp_count() {
        // Same parsing rules as getIs_down: "42" gives 42, null or "" throws
        // NumberFormatException.
        return Integer.parseInt(up_count);
    }

    public void setUp_count(String up_count) {
        this.up_count = up_count;
    }

    public String getMobile_show() {
        return mobile_show;
    }

    public void setMobile_show(String mobile_show) {
        this.mobile_show = mobile_show;
    }

    public String getArea_level() {
        return area_level;
    }

    public void setArea_level(String area_level) {
        this.area_level = area_level;
    }

    public String getHas_bd() {
        return has_bd;
    }

    public void setHas_bd(String has_bd) {
        this.has_bd = has_bd;
    }

    public String getHas_hd() {
        return has_hd;
    }

    public void setHas_hd(String has_hd) {
        this.has_hd = has_hd;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }



    public String getSite_logo() {
        return site_logo;
    }

    public void setSite_logo(String site_logo) {
        this.site_logo = site_logo;
    }


    public String getPl_id() {
        return pl_id;
    }

    public void setPl_id(String pl_id) {
        this.pl_id = pl_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }


    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }



    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }



    public String getFirst_url() {
        return first_url;
    }

    public void setFirst_url(String first_url) {
        this.first_url = first_url;
    }

    public String getDefault_url() {
        return default_url;
    }

    public void setDefault_url(String default_url) {
        this.default_url = default_url;
    }

    public String getAd_duration() {
        return ad_duration;
    }

    public void setAd_duration(String ad_duration) {
        this.ad_duration = ad_duration;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotal_count() {
        // total_count must be decimal integer text before this is read; "24" yields 24, while
        // "2147483648", past int range, throws NumberFormatException.
        return Integer.parseInt(total_count);
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }



    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }



    public int getVip_count() {
        // Reads 0 on a fresh instance thanks to the "0" default; after setVip_count(null) or
        // setVip_count("") the next call throws NumberFormatException.
        return Integer.parseInt(vip_count);
    }

    public void setVip_count(String vip_count) {
        this.vip_count = vip_count;
    }


}

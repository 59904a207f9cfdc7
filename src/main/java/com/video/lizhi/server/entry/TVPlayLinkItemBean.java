/*
 * Holds the data for one playable link: source and site identity, a list of per-entry URLs in
 * url_list, an optional page-loading descriptor in WebUrl, playback tuning numbers and many on/off
 * flags. Almost every member is a plain getter/setter pair over a private field, so the class
 * keeps no rules between fields. Field initializers fix what an instance reports until a setter
 * runs, such as play_load_time 5, ts_input_seek -1 and cp_id "-1". Only getStart, getEnd and
 * getType compute anything: they turn stored text into an int or a boolean each time they are
 * read.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import com.video.lizhi.utils.ad.ADData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Flags come in two types here: some are String fields such as share_force, is_off_close and
 * show_site_name, others are int fields such as need_share and is_free_ad. A caller has to compare
 * each in its own type, e.g. "1".equals(getShare_force()) but getNeed_share() == 1.
 */
public class TVPlayLinkItemBean {
    private String add_time;
    private String is_del;
    private String news_id;
    private String online_time;
    private String pl_id;
    private String play_form;
    private String site;
    private String site_name;
    /**
     * Starts as "" rather than null, so getSource on a fresh instance returns an empty string,
     * while most other String fields here start as null.
     */
    private String source = "";
    /**
     * start and end are kept as raw text; getStart and getEnd parse them on every call, so
     * malformed text is accepted by the setter and only surfaces as an exception when read.
     */
    private String start;
    private String end;
    private String title;
    private String update_time;
    /**
     * Starts as null, not as an empty list, until setUrl_list runs, so code that iterates it needs
     * a null check. The getter and setter pass the list object itself, so a caller adding to the
     * list it holds changes this bean's contents.
     */
    private ArrayList<url_listItem> url_list;
    private String ver_pic;
    private int play_timeout;
    /**
     * Stored as text with default "0" and read back only as a boolean through getType, so the
     * exact stored value cannot be recovered from this class.
     */
    private String type = "0";
    /*应该url有效时长*/
    private String duration;
    /**
     * 是否开启软解码0不开启
     */
    private String is_strat_h265;
    /**
     * share_force and share_img start as "0" and "" instead of null, so reading them before any
     * setter call gives those values.
     */
    private String share_force = "0";
    private String share_img = "";
    private String cp_vid;

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    private String adtype;

    public String getVer_pic() {
        return ver_pic;
    }

    public void setVer_pic(String ver_pic) {
        this.ver_pic = ver_pic;
    }

    public String getCdn_ver_pic() {
        return cdn_ver_pic;
    }

    public void setCdn_ver_pic(String cdn_ver_pic) {
        this.cdn_ver_pic = cdn_ver_pic;
    }

    private String cdn_ver_pic;

    public int getClose_auto_play_type() {
        return close_auto_play_type;
    }

    public void setClose_auto_play_type(int close_auto_play_type) {
        this.close_auto_play_type = close_auto_play_type;
    }

    private int close_auto_play_type;

    public int getPlay_load_time() {
        return play_load_time;
    }

    public void setPlay_load_time(int play_load_time) {
        this.play_load_time = play_load_time;
    }

    /**
     * Reads as 5 until setPlay_load_time runs with another value; play_timeout, by contrast,
     * starts at 0.
     */
    private int play_load_time = 5;
    /**主url，第一个url*/
    private String wurl = "";

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getIs_off_close() {
        return is_off_close;
    }

    public void setIs_off_close(String is_off_close) {
        this.is_off_close = is_off_close;
    }

    /**
     * A String flag defaulting to "0", so comparisons against it must use string equality, not ==.
     */
    private String is_off_close = "0";


    /**
     * Returns null unless setWeb_load_video_info ran; a caller reaching into getHost or
     * getRequest_url has to check for null first.
     */
    public WebUrl getWeb_load_video_info() {
        return web_load_video_info;
    }

    public void setWeb_load_video_info(WebUrl web_load_video_info) {
        this.web_load_video_info = web_load_video_info;
    }

    private WebUrl web_load_video_info;

    /**
     * Groups the host, ua and request_url strings, a load timeout and a list of feature strings.
     * Only load_time_out has an initial value ("10"); the other four stay null until set. The
     * timeout is text, so a caller needing a number parses it: Integer.parseInt("10") gives 10,
     * while "10.5" or "" throws NumberFormatException.
     */
    public static class WebUrl{
        private String host;

        private String ua;

        private String request_url;
        //加载超时秒数
        private String load_time_out = "10";

        /**
         * Null until setFeature runs; getFeature returns the same list object that was stored, not
         * a copy.
         */
        private ArrayList<String> feature;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getUa() {
            return ua;
        }

        public void setUa(String ua) {
            this.ua = ua;
        }

        public String getRequest_url() {
            return request_url;
        }

        public void setRequest_url(String request_url) {
            this.request_url = request_url;
        }

        public String getLoad_time_out() {
            return load_time_out;
        }

        public void setLoad_time_out(String load_time_out) {
            this.load_time_out = load_time_out;
        }

        public ArrayList<String> getFeature() {
            return feature;
        }

        public void setFeature(ArrayList<String> feature) {
            this.feature = feature;
        }
    }

    /**
     * This top-level wurl is separate from each url_listItem's own wurl: setting one never updates
     * the other, so a caller wanting them in step must set both.
     */
    public String getWurl() {
        return wurl;
    }

    public void setWurl(String wurl) {
        this.wurl = wurl;
    }



    public String getSubtitle_url() {
        return subtitle_url;
    }

    public void setSubtitle_url(String subtitle_url) {
        this.subtitle_url = subtitle_url;
    }

    private String subtitle_url;

    public String getShare_force() {
        return share_force;
    }

    public void setShare_force(String share_force) {
        this.share_force = share_force;
    }
    private String is_show_parse;
    public String getIs_show_parse() {
        return is_show_parse;
    }

    public void setIs_show_parse(String is_show_parse) {
        this.is_show_parse = is_show_parse;
    }
    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }
    public int getIs_use_server() {
        return is_use_server;
    }

    public void setIs_use_server(int is_use_server) {
        this.is_use_server = is_use_server;
    }
    /**
     *是否使用服务端解析 */
    private int is_use_server = 0;

    /**
     * One element of url_list. It holds surl, wurl, the ph map and the def_name, def_rate and
     * def_rank strings, all null until set. No field has an initial value and nothing checks them
     * against each other.
     */
    public static class url_listItem {
        private String def_name;

        public String getSurl() {
            return surl;
        }

        public void setSurl(String surl) {
            this.surl = surl;
        }

        private String surl;

        public String getWurl() {
            return wurl;
        }

        public void setWurl(String wurl) {
            this.wurl = wurl;
        }

        /**
         * Returns the stored map itself, so entries a caller puts into it show up in this item.
         */
        public HashMap<String, String> getPh() {
            return ph;
        }

        public void setPh(HashMap<String, String> ph) {
            this.ph = ph;
        }

        private String wurl;
        private HashMap<String, String> ph;

        public String getDef_name() {
            return def_name;
        }

        public void setDef_name(String def_name) {
            this.def_name = def_name;
        }

        public String getDef_rate() {
            return def_rate;
        }

        public void setDef_rate(String def_rate) {
            this.def_rate = def_rate;
        }

        public String getDef_rank() {
            return def_rank;
        }

        public void setDef_rank(String def_rank) {
            this.def_rank = def_rank;
        }

        private String def_rate;

        private String def_rank;
    }

    public String getPl_id() {
        return pl_id;
    }

    public void setPl_id(String pl_id) {
        this.pl_id = pl_id;
    }

    public ArrayList<url_listItem> getUrl_list() {
        return url_list;
    }

    public void setUrl_list(ArrayList<url_listItem> url_list) {
        this.url_list = url_list;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStart(String start) {
       this.start = start;
    }

    /**
     * Reads the stored text as a whole number: null or "" gives 0, "120" gives 120.
     * Integer.parseInt does not trim or accept decimals, so " 120" or "1.5" throw
     * NumberFormatException out of this getter.
     */
    public int getStart() {
        if(TextUtils.isEmpty(start)){
            return 0;
        }else {
            return Integer.parseInt(start);
        }
    }

    public void setEnd(String end) {
       this.end = end;
    }

    /**
     * Parsed like getStart: null or "" gives 0, "300" gives 300, and text that is not a plain
     * decimal int, or lies outside int range such as "3000000000", throws NumberFormatException.
     */
    public int getEnd() {
        if(TextUtils.isEmpty(end)){
            return 0;
        }else {
            return Integer.parseInt(end);
        }
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getTs_retry() {
        return ts_retry;
    }

    public void setTs_retry(int ts_retry) {
        this.ts_retry = ts_retry;
    }

    private int ts_retry = 0;

    public int getTs_input_seek() {
        return ts_input_seek;
    }

    public void setTs_input_seek(int ts_input_seek) {
        this.ts_input_seek = ts_input_seek;
    }

    /**
     * Starts at -1, the only negative int default in the class; ts_seek and ts_retry start at 0.
     */
    private int ts_input_seek = -1;

    public int getTs_seek() {
        return ts_seek;
    }

    public void setTs_seek(int ts_seek) {
        this.ts_seek = ts_seek;
    }

    private int ts_seek = 0;

    public String getLabel_text() {
        return label_text;
    }

    public void setLabel_text(String label_text) {
        this.label_text = label_text;
    }

    private String label_text;

    public String getIs_strat_h265() {
        return is_strat_h265;
    }

    public void setIs_strat_h265(String is_strat_h265) {
        this.is_strat_h265 = is_strat_h265;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPlay_form() {
        return play_form;
    }

    public void setPlay_form(String play_form) {
        this.play_form = play_form;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    /**是否可以播放下一条视频 0可以1不可以*/
    private int next = 0;

    public String getLoad_ts_stream_web_url() {
        return load_ts_stream_web_url;
    }

    public void setLoad_ts_stream_web_url(String load_ts_stream_web_url) {
        this.load_ts_stream_web_url = load_ts_stream_web_url;
    }

    private String load_ts_stream_web_url;

    public String getLoad_ts_stream_jsdata() {
        return load_ts_stream_jsdata;
    }

    public void setLoad_ts_stream_jsdata(String load_ts_stream_jsdata) {
        this.load_ts_stream_jsdata = load_ts_stream_jsdata;
    }

    /**
     * Declared public, so it can be read and written directly as well as through its getter and
     * setter; both reach the same field.
     */
    public String load_ts_stream_jsdata;

    /**
     * load_ts_web_url, load_ts_jsdata and their load_ts_stream_ counterparts are four independent
     * strings, each null until its setter runs.
     */
    public String getLoad_ts_web_url() {
        return load_ts_web_url;
    }

    public void setLoad_ts_web_url(String load_ts_web_url) {
        this.load_ts_web_url = load_ts_web_url;
    }

    private String load_ts_web_url;

    public String getLoad_ts_jsdata() {
        return load_ts_jsdata;
    }

    public void setLoad_ts_jsdata(String load_ts_jsdata) {
        this.load_ts_jsdata = load_ts_jsdata;
    }

    private String load_ts_jsdata;

    public String getPlaylink_num() {
        return playlink_num;
    }

    public void setPlaylink_num(String playlink_num) {
        this.playlink_num = playlink_num;
    }

    private String playlink_num;


    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    /*播放源是否下线(1是0不是)*/
    public int getIs_down() {
        return is_down;
    }

    public void setIs_down(int is_down) {
        this.is_down = is_down;
    }

    private int is_down;

    public String getLock_level() {
        return lock_level;
    }

    public int getIs_show_float_window() {
        return is_show_float_window;
    }

    public void setIs_show_float_window(int is_show_float_window) {
        this.is_show_float_window = is_show_float_window;
    }

    public int getShortest_time() {
        return shortest_time;
    }

    public void setShortest_time(int shortest_time) {
        this.shortest_time = shortest_time;
    }

    /**
     * Both start at 0, so a fresh instance reports 0 from getIs_show_float_window and
     * getShortest_time.
     */
    private int is_show_float_window = 0;
    private int shortest_time = 0;
    public void setLock_level(String lock_level) {
        this.lock_level = lock_level;
    }


    /**
     * 是否全屏1为全屏0不是
     */
    public int getIs_screen() {
        return is_screen;
    }

    public void setIs_screen(int is_screen) {
        this.is_screen = is_screen;
    }

    private int is_screen;

    public String getMpl_id() {
        return mpl_id;
    }

    public void setMpl_id(String mpl_id) {
        this.mpl_id = mpl_id;
    }

    private String mpl_id;
    private String lock_level;

    public Object getCp_data() {
        return cp_data;
    }

    public void setCp_data(Object cp_data) {
        this.cp_data = cp_data;
    }

    /**
     * Typed as Object and null by default; getCp_data hands back whatever was stored, so a caller
     * must check the runtime type before casting.
     */
    private Object cp_data = null;

    public String getCp_vid() {
        return cp_vid;
    }

    public void setCp_vid(String cp_vid) {
        this.cp_vid = cp_vid;
    }

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    /**
     * Starts as the text "-1" while cp_vid starts as null, so the two ids need different checks
     * for "not set".
     */
    private String cp_id= "-1";

    public int getPlay_timeout() {
        return play_timeout;
    }

    public void setPlay_timeout(int play_timeout) {
        this.play_timeout = play_timeout;
    }

    /**
     * Returns true only when type is exactly "2"; the default "0", null, "" and any other text
     * such as " 2" give false. The isEmpty test runs first, so equals is never called on a null
     * type.
     */
    public boolean getType() {
        return !TextUtils.isEmpty(type)&&type.equals("2");
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSwf_url() {
        return swf_url;
    }

    public void setSwf_url(String swf_url) {
        this.swf_url = swf_url;
    }

    private String swf_url;

    public ADData getAd_data() {
        return ad_data;
    }

    public void setAd_data(ADData ad_data) {
        this.ad_data = ad_data;
    }

    private ADData ad_data;

    public int getNeed_share() {
        return need_share;
    }

    public void setNeed_share(int need_share) {
        this.need_share = need_share;
    }

    private int need_share = 0;//1是需要，0是不需要

    /**
     * 是否显示站点名0 不显示 1 显示
     */
    private String show_site_name;

    public String getShow_site_logo() {
        return show_site_logo;
    }

    public void setShow_site_logo(String show_site_logo) {
        this.show_site_logo = show_site_logo;
    }

    /**
     * 是否显示渠道logo0 不显示 1显示
     */
    private String show_site_logo;

    public String getShow_site_name() {
        return show_site_name;
    }

    public void setShow_site_name(String show_site_name) {
        this.show_site_name = show_site_name;
    }

    private String show_wurl;

    public String getShow_wurl() {
        return show_wurl;
    }

    public void setShow_wurl(String show_wurl) {
        this.show_wurl = show_wurl;
    }

    private String force_skip;

    public String getForce_skip() {
        return force_skip;
    }

    public void setForce_skip(String force_skip) {
        this.force_skip = force_skip;
    }

    private int is_aliplay;

    public int getIs_aliplay() {
        return is_aliplay;
    }

    public void setIs_aliplay(int is_aliplay) {
        this.is_aliplay = is_aliplay;
    }

    private String qq_jump_url;

    public String getQq_jump_url() {
        return qq_jump_url;
    }

    public void setQq_jump_url(String qq_jump_url) {
        this.qq_jump_url = qq_jump_url;
    }

    /**
     * is_free_ad and is_close_sign_url are int flags that start at 0, so a fresh instance reports
     * 0 for both.
     */
    private int is_free_ad = 0;

    public int getIs_free_ad() {
        return is_free_ad;
    }

    public void setIs_free_ad(int is_free_ad) {
        this.is_free_ad = is_free_ad;
    }

    public int getIs_close_sign_url() {
        return is_close_sign_url;
    }

    public void setIs_close_sign_url(int is_close_sign_url) {
        this.is_close_sign_url = is_close_sign_url;
    }

    private int is_close_sign_url =0;

    //是否开启高兼容性
    public int getMaximal_compatible() {
        return maximal_compatible;
    }

    public void setMaximal_compatible(int maximal_compatible) {
        this.maximal_compatible = maximal_compatible;
    }

    /**
     * retry_num and next_num both start at 0, so by their field notes a fresh instance places no
     * limit on either retries or next items until a setter supplies a value.
     */
    public int getRetry_num() {
        return retry_num;
    }

    public void setRetry_num(int retry_num) {
        this.retry_num = retry_num;
    }

    public int getNext_num() {
        return next_num;
    }

    public void setNext_num(int next_num) {
        this.next_num = next_num;
    }

    /**是否开启高兼容性 0 不开启 1 开启*/
    private int maximal_compatible =0;
    /**重试标记位 0 不限制重试次数 */
    private int retry_num =0;
    /**下一条标记位 0 不限制下一条*/
    private int next_num =0;
}

/*
 * Carries a set of app switches and settings, most as int flags, alongside strings, string lists,
 * a string array, a string map and the nested Bundel, VipConfig and guide configuration objects.
 * Field initializers give a new instance its defaults: is_open_server, is_jg_login and
 * is_ad_timout start at 1 and restart_splash_time at -1, while the other int flags start at 0.
 * Every accessor stores or returns the value or reference it gets, with no checks and no links
 * between fields.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;
import java.util.HashMap;

public class DisparkInfo {

    /**
     * Its accessors sit much further down; fields and accessors in this class are interleaved, so
     * search by name rather than by position.
     */
    private int is_show_duoliang = 0;// 是否轮询多量获取连接地址开关
    private String loyalty_group_umeng_tag;// 互动转发类的统计标签
    /**
     * getLoyalty_group_umeng_tag_all returns this array itself, so writing into the returned array
     * changes the stored tags.
     */
    private String[] loyalty_group_umeng_tag_all;// 互动转发所有的类型统计标签
    /**
     * Starts at 1 rather than 0, so an instance where it is never set reports 1, and code testing
     * it against 0 sees a non-zero value.
     */
    private int is_open_server = 1;// 服务器开关
    private String is_login_start;// 是否开启启动时判断登录

    public String getIs_login_start() {
        return is_login_start;
    }

    public int getIs_jg_login() {
        return is_jg_login;
    }

    public void setIs_jg_login(int is_jg_login) {
        this.is_jg_login = is_jg_login;
    }

    /**
     * Declared after its accessors, which Java allows because field order does not affect access
     * from methods; like is_open_server, it defaults to 1.
     */
    private int is_jg_login = 1;// 是否开去极光推送

    public int getIs_ad_timout() {
        return is_ad_timout;
    }

    public void setIs_ad_timout(int is_ad_timout) {
        this.is_ad_timout = is_ad_timout;
    }

    /**
     * Starts at 1, so unlike most flags here an unset value is non-zero.
     */
    private int is_ad_timout = 1;


    public int getFengxing_ad_sdk_status() {
        return fengxing_ad_sdk_status;
    }

    public void setFengxing_ad_sdk_status(int fengxing_ad_sdk_status) {
        this.fengxing_ad_sdk_status = fengxing_ad_sdk_status;
    }

    /**
     * Has no initializer, so it takes Java's int default of 0, the same value the explicitly
     * initialized flags use.
     */
    private int fengxing_ad_sdk_status;// 疯行科技SDK开关

    public int getIs_history() {
        return is_history;
    }

    public void setIs_history(int is_history) {
        this.is_history = is_history;
    }

    private int is_history = 0;// 观看记录块开关


    public ArrayList<String> getMenu_list() {
        return menu_list;
    }

    public void setMenu_list(ArrayList<String> menu_list) {
        this.menu_list = menu_list;
    }

    /**
     * The stored list is returned as is, so its order is exactly the order the setter received;
     * nothing here validates or deduplicates the entries.
     */
    private ArrayList<String> menu_list;// 底部面板排列顺序

    public int getIs_history_close() {
        return is_history_close;
    }

    public void setIs_history_close(int is_history_close) {
        this.is_history_close = is_history_close;
    }

    private int is_history_close = 0;// 历史记录块关闭记录

    public int getReporting_interval() {
        return reporting_interval;
    }

    public void setReporting_interval(int reporting_interval) {
        this.reporting_interval = reporting_interval;
    }

    private int reporting_interval = 0;// 首页视频上报时间间隔

    public int getIs_show_game_score_gid() {
        return is_show_game_score_gid;
    }

    public void setIs_show_game_score_gid(int is_show_game_score_gid) {
        this.is_show_game_score_gid = is_show_game_score_gid;
    }

    private int is_show_game_score_gid;// 是否显示游戏中心的积分墙

    public int getIs_gray() {
        return is_gray;
    }

    private int is_gray = 0;//灰色模式

    public void setIs_gray(int is_gray) {
        this.is_gray = is_gray;
    }

    public int getIntegral_wall_suspended_pendant() {
        return integral_wall_suspended_pendant;
    }

    public void setIntegral_wall_suspended_pendant(int integral_wall_suspended_pendant) {
        this.integral_wall_suspended_pendant = integral_wall_suspended_pendant;
    }

    private int integral_wall_suspended_pendant;// 积分墙浮动挂件活动入口


    public ArrayList<Bundel> getPlate_image() {
        return plate_image;
    }

    /**
     * Inner non-static class, so each Bundel holds a hidden reference to a DisparkInfo and cannot
     * be created without one, for example via info.new Bundel().
     */
    public class Bundel {
        String type;
        String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public void setPlate_image(ArrayList<Bundel> plate_image) {
        this.plate_image = plate_image;
    }

    private ArrayList<Bundel> plate_image;// 引导图组



    public void setIs_task(int is_task) {
        this.is_task = is_task;
    }

    public int getIs_task() {
        return is_task;
    }

    private int is_task = 0;// 底部面板资讯开关

    public int getIs_show_duoliang() {
        return is_show_duoliang;
    }

    public void setIs_show_duoliang(int is_show_duoliang) {
        this.is_show_duoliang = is_show_duoliang;
    }

    public int getRestart_splash_time() {
        return restart_splash_time;
    }

    public void setRestart_splash_time(int restart_splash_time) {
        this.restart_splash_time = restart_splash_time;
    }

    /**
     * The default -1 is negative, so it cannot be confused with a set interval of zero or more
     * seconds.
     */
    private int restart_splash_time=-1;// 开屏广告再次显示的时间间隔,单位为s

    public String getAuth_code() {
        return auth_code;
    }

    public HashMap<String, String> getDns_host_list() {
        return dns_host_list;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setDns_host_list(HashMap<String, String> dns_host_list) {
        this.dns_host_list = dns_host_list;
    }

    private String auth_code;
    /**
     * String-keyed map, kept by reference and null until set.
     */
    private HashMap<String,String> dns_host_list;


    public int getIs_show_sign() {
        return is_show_sign;
    }

    public void setIs_show_sign(int is_show_sign) {
        this.is_show_sign = is_show_sign;
    }

    public int getVideo_pause_ad() {
        return video_pause_ad;
    }

    public void setVideo_pause_ad(int video_pause_ad) {
        this.video_pause_ad = video_pause_ad;
    }

    private int video_pause_ad=0;
    private int is_show_sign=0;

    public int getIs_show_layer() {
        return is_show_layer;
    }

    public void setIs_show_layer(int is_show_layer) {
        this.is_show_layer = is_show_layer;
    }

    private int is_show_layer=0;

    public int getIs_whitelist() {
        return is_whitelist;
    }

    public void setIs_whitelist(int is_whitelist) {
        this.is_whitelist = is_whitelist;
    }

    private int is_whitelist;

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public int getIs_open_server() {
        return is_open_server;
    }

    public void setIs_open_server(int is_open_server) {
        this.is_open_server = is_open_server;
    }

    public VipConfig getVip_config() {
        return vip_config;
    }

    public void setVip_config(VipConfig vip_config) {
        this.vip_config = vip_config;
    }

    private String share_link;

    /**
     * Like Bundel, an inner non-static class, so a VipConfig needs an enclosing DisparkInfo to
     * exist; its status int defaults to 0 when unset.
     */
    public class VipConfig {
        String icon;
        int status;

        public String getIcon() {
            return icon;
        }

        public int getStatus() {
            return status;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    private VipConfig vip_config;
    public String getLoyalty_group_umeng_tag() {
        return loyalty_group_umeng_tag;
    }

    public String[] getLoyalty_group_umeng_tag_all() {
        return loyalty_group_umeng_tag_all;
    }

    public void setLoyalty_group_umeng_tag_all(String[] loyalty_group_umeng_tag_all) {
        this.loyalty_group_umeng_tag_all = loyalty_group_umeng_tag_all;
    }

    public void setLoyalty_group_umeng_tag(String loyalty_group_umeng_tag) {
        this.loyalty_group_umeng_tag = loyalty_group_umeng_tag;
    }
    /**
     * Starts at 0 explicitly, the same value Java would give it without an initializer.
     */
    private int today_is_sign = 0;

    public int getToday_is_sign() {
        return today_is_sign;
    }

    public void setToday_is_sign(int today_is_sign) {
        this.today_is_sign = today_is_sign;
    }

    /**
     * Both guide configuration fields have no initializer and stay null until their setters run,
     * so readers must handle null.
     */
    private GuideShowConfBean guide_show_conf;
    private GuideDownConfBean guide_down_conf;

    public GuideDownConfBean getGuide_down_conf() {
        return guide_down_conf;
    }

    public void setGuide_down_conf(GuideDownConfBean guide_down_conf) {
        this.guide_down_conf = guide_down_conf;
    }

    public GuideShowConfBean getGuide_show_conf() {
        return guide_show_conf;
    }

    public void setGuide_show_conf(GuideShowConfBean guide_show_conf) {
        this.guide_show_conf = guide_show_conf;
    }

}

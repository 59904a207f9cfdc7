package com.torvalia.adsdk.lib.model;

import java.util.List;
import java.util.Map;

/**
 * ptgapi 下发的一条广告
 */
public class Ad {
    /**
     * 动作：0 下载，1 打开链接（deeplink 或落地页）
     */
    private int action;
    private String ad_id;
    private int aid;
    private int sid;
    /**
     * 主素材地址
     */
    private String src;
    private String title;
    private String desc;
    private String feature_tag;
    private int price;
    private int duration;
    /**
     * 模板样式编号
     */
    private String style;
    /**
     * 本地指定的模板样式，例如 banner
     */
    private String expressStyle;
    private String feedType;
    private String mime;
    private int width;
    private int height;
    private String dp_url;
    private String url;
    private String landing_url;
    private String ua;
    private String source;
    private String keyword;
    private String keyword_replace;
    private int needApi;
    private AdEnhance adEnhance;
    private AdExt ext;
    private AppInfo app;
    private List<String> click_tracking;
    private List<String> dp_clk;
    private List<String> clk;
    private List<String> ext_urls;
    private List<String> imp_tracking;
    private List<String> view_ability;
    private List<String> imp;
    private Map<String, List<String>> allImp;
    private Map<String, List<String>> video_imp;
    private Map<String, List<String>> allVideoImp;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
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

    public String getFeature_tag() {
        return feature_tag;
    }

    public void setFeature_tag(String feature_tag) {
        this.feature_tag = feature_tag;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getExpressStyle() {
        return expressStyle;
    }

    public void setExpressStyle(String expressStyle) {
        this.expressStyle = expressStyle;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getDp_url() {
        return dp_url;
    }

    public void setDp_url(String dp_url) {
        this.dp_url = dp_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLanding_url() {
        return landing_url;
    }

    public void setLanding_url(String landing_url) {
        this.landing_url = landing_url;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword_replace() {
        return keyword_replace;
    }

    public void setKeyword_replace(String keyword_replace) {
        this.keyword_replace = keyword_replace;
    }

    public int getNeedApi() {
        return needApi;
    }

    public void setNeedApi(int needApi) {
        this.needApi = needApi;
    }

    public AdEnhance getAdEnhance() {
        return adEnhance;
    }

    public void setAdEnhance(AdEnhance adEnhance) {
        this.adEnhance = adEnhance;
    }

    public AdExt getExt() {
        return ext;
    }

    public void setExt(AdExt ext) {
        this.ext = ext;
    }

    public AppInfo getApp() {
        return app;
    }

    public void setApp(AppInfo app) {
        this.app = app;
    }

    public List<String> getClick_tracking() {
        return click_tracking;
    }

    public void setClick_tracking(List<String> click_tracking) {
        this.click_tracking = click_tracking;
    }

    public List<String> getDp_clk() {
        return dp_clk;
    }

    public void setDp_clk(List<String> dp_clk) {
        this.dp_clk = dp_clk;
    }

    public List<String> getClk() {
        return clk;
    }

    public void setClk(List<String> clk) {
        this.clk = clk;
    }

    public List<String> getExt_urls() {
        return ext_urls;
    }

    public void setExt_urls(List<String> ext_urls) {
        this.ext_urls = ext_urls;
    }

    public List<String> getImp_tracking() {
        return imp_tracking;
    }

    public void setImp_tracking(List<String> imp_tracking) {
        this.imp_tracking = imp_tracking;
    }

    public List<String> getView_ability() {
        return view_ability;
    }

    public void setView_ability(List<String> view_ability) {
        this.view_ability = view_ability;
    }

    public List<String> getImp() {
        return imp;
    }

    public void setImp(List<String> imp) {
        this.imp = imp;
    }

    public Map<String, List<String>> getAllImp() {
        return allImp;
    }

    public void setAllImp(Map<String, List<String>> allImp) {
        this.allImp = allImp;
    }

    public Map<String, List<String>> getVideo_imp() {
        return video_imp;
    }

    public void setVideo_imp(Map<String, List<String>> video_imp) {
        this.video_imp = video_imp;
    }

    public Map<String, List<String>> getAllVideoImp() {
        return allVideoImp;
    }

    public void setAllVideoImp(Map<String, List<String>> allVideoImp) {
        this.allVideoImp = allVideoImp;
    }
}

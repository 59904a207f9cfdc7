/*
 * Serializable model for one list item that may be a video entry or an ad slot: ids, titles,
 * picture URLs, counts, times, flags and text, plus an express ad object from the imported ad SDK
 * and a list of substitute ad codes. Almost every accessor passes its field straight through;
 * three getters differ. getNews_type rewrites one type value, getScore caps the score, and
 * getCode_list returns the result of AppUtils.copyAdList rather than the field itself. Setters
 * store what they are given without checks, so a raw field and its getter can disagree.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.video.lizhi.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterTVBean implements Serializable {
    /**
     * Ids, titles, picture URLs and the VIP flag are strings passed through unchanged; nothing
     * here checks that either id is set.
     */
    private String tv_id;
    private String news_id;
    private String title_alias;
    private String title;
    private String har_pic;
    private String ver_pic;
    private String is_vip;

    public String getLabel_text() {
        return label_text;
    }

    public void setLabel_text(String label_text) {
        this.label_text = label_text;
    }

    private String label_text;
    /**
     * Duration and the counts below are strings, as are later counts such as hit_count and
     * read_count; parse them before doing arithmetic.
     */
    private String duration;
    private String total_count;
    private String up_count;
    private String comment_count;
    private String update_time;
    private String comment;
    private String source;
    private String news_type;
    private String act;
    private String cp_id;
    private String cdn_ver_pic;
    private String cdn_har_pic;
    /**
     * Ad view object carried with the item so a list can hold an ad among entries; it is set and
     * read only through its accessor pair, and nothing in this class inspects it.
     */
    private TTNativeExpressAd ttNativeExpressAd;
    /**
     * Stored as passed by setCode_list; reads go through getCode_list, which hands back
     * AppUtils.copyAdList(code_list) instead of this reference.
     */
    private ArrayList<NewAdSubstituteAll> code_list;
    private String is_ticket;
    private String cat;
    /**
     * A long that starts at 0, separate from the string field online_time; the two are not kept in
     * step.
     */
    private long newest_online_time = 0;
    private String desc;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getShow_close_btn() {
        return show_close_btn;
    }

    public void setShow_close_btn(int show_close_btn) {
        this.show_close_btn = show_close_btn;
    }

    /**
     * show_close_btn and showType both start at 0 and are plain ints with no range checks.
     */
    private int show_close_btn = 0;
    private int showType = 0;

    public String getTv_id() {
        return tv_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getTitle_alias() {
        return title_alias;
    }

    public String getTitle() {
        return title;
    }

    public String getHar_pic() {
        return har_pic;
    }

    public String getVer_pic() {
        return ver_pic;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getDuration() {
        return duration;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getUp_count() {
        return up_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getComment() {
        return comment;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns "12" when the stored type is "15" and the stored value otherwise: "15" gives "12",
     * "7" gives "7", and null or "" come back unchanged. The isEmpty test runs first so equals is
     * never called on null. setNews_type stores the raw value, so code that compares types should
     * go through this getter to see the mapped value.
     */
    public String getNews_type() {
        if (!TextUtils.isEmpty(news_type) && news_type.equals("15")) {
            return "12";
        }
        return news_type;
    }

    public String getAct() {
        return act;
    }

    public String getCp_id() {
        return cp_id;
    }

    public String getCdn_ver_pic() {
        return cdn_ver_pic;
    }

    public String getCdn_har_pic() {
        return cdn_har_pic;
    }

    public TTNativeExpressAd getTtNativeExpressAd() {
        return ttNativeExpressAd;
    }

    public ArrayList<NewAdSubstituteAll> getCode_list() {
        return AppUtils.copyAdList(code_list);
    }

    private String adtype;

    public String getAdtype() {
        return adtype;
    }


    public String getIs_ticket() {
        return is_ticket;
    }


    public String getScore() {
        // Caps the score at "10": "12.5" returns "10" and "8.3" returns "8.3". A missing or empty
        // score comes back as it is, and a non-numeric one throws NumberFormatException. The value
        // is parsed as a float only for the check; the original string is returned below the cap.
        if (TextUtils.isEmpty(score)) {
            return score;
        }
        // Because the string is compared as a float, "10", "10.0" and "1e2" all become "10", while
        // "9.99" passes through; "NaN" fails the comparison and is returned as is, and "Infinity"
        // is capped.
        if (Float.parseFloat(score) >= 10) {
            return "10";
        }
        return score;
    }

    /**
     * Holds the raw score from setScore; the cap exists only in getScore, so the field itself can
     * hold values above 10.
     */
    private String score;
    /**
     * The is_* flags are strings with no default, so they read null until set; is_ad_item is the
     * exception.
     */
    private String is_del;
    private String is_new;
    private String is_rec;
    private String is_search;
    public String getCat() {
        return cat;
    }

    public long getNewest_online_time() {
        return newest_online_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getAdd_time() {
        return add_time;
    }

    private String add_time;

    public String getIs_del() {
        return is_del;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getIs_rec() {
        return is_rec;
    }

    public String getIs_search() {
        return is_search;
    }

    /**
     * Defaults to the string "0" rather than null, so an item whose flag is never set still reads
     * "0".
     */
    private String is_ad_item = "0";



    public String getIs_ad_item() {
        return is_ad_item;
    }

    public void setTv_id(String tv_id) {
        this.tv_id = tv_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setTitle_alias(String title_alias) {
        this.title_alias = title_alias;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHar_pic(String har_pic) {
        this.har_pic = har_pic;
    }

    public void setVer_pic(String ver_pic) {
        this.ver_pic = ver_pic;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setUp_count(String up_count) {
        this.up_count = up_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Stores the raw type; "15" stays "15" in the field even though getNews_type reports it as
     * "12".
     */
    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setCdn_ver_pic(String cdn_ver_pic) {
        this.cdn_ver_pic = cdn_ver_pic;
    }

    public void setCdn_har_pic(String cdn_har_pic) {
        this.cdn_har_pic = cdn_har_pic;
    }

    public void setTtNativeExpressAd(TTNativeExpressAd ttNativeExpressAd) {
        this.ttNativeExpressAd = ttNativeExpressAd;
    }

    public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
        this.code_list = code_list;
    }



    /**
     * Plain string with no default or validation; whatever setCheck_status stores is returned as
     * is.
     */
    private String check_status;

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    /**
     * area and the fields down to pubdate are plain strings with no defaults, each read and
     * written only by its own getter and setter.
     */
    private String area;

    private String hit_count;
    private String collect_count;
    private String share_count;

    private String dir;

    private String online_time;


    private String uni_key;
    private String tag;

    private String read_count;

    private String pubdate;

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getHit_count() {
        return hit_count;
    }

    public void setHit_count(String hit_count) {
        this.hit_count = hit_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public String getUni_key() {
        return uni_key;
    }

    public void setUni_key(String uni_key) {
        this.uni_key = uni_key;
    }
    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public void setIs_ticket(String is_ticket) {
        this.is_ticket = is_ticket;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    /**
     * Overwrites the 0 default; any long is accepted, negative included.
     */
    public void setNewest_online_time(long newest_online_time) {
        this.newest_online_time = newest_online_time;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Stores the score unchanged; a non-numeric value is accepted here and only fails later, when
     * getScore parses it.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setIs_rec(String is_rec) {
        this.is_rec = is_rec;
    }

    public void setIs_search(String is_search) {
        this.is_search = is_search;
    }

    /**
     * Any string is accepted, including null, which replaces the "0" default.
     */
    public void setIs_ad_item(String is_ad_item) {
        this.is_ad_item = is_ad_item;
    }
}

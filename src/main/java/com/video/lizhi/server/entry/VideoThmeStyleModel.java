/*
 * Holds one list item as mostly string fields with plain getters and setters, plus a list of
 * PichVariethBean, a list of NewAdSubstituteAll, a few ints, a long and a boolean. A few getters
 * derive their values: getNews_type maps "15" to "12", getScore returns "0.0" for an empty score
 * and caps it at "10", and getCont_id rebuilds cont_id from news_id and start_time on every call.
 * Some accessor pairs share a field: getList and getMpl_list both return list, and the Online_time
 * accessors read and write newest_online_time. getCode_list passes the stored ad list to
 * AppUtils.copyAdList instead of returning the field.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import com.video.lizhi.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The class implements Serializable with no declared serialVersionUID, so the JVM computes the id
 * from the class shape. Any change to its fields or methods can make copies serialized earlier
 * unreadable.
 */
public class VideoThmeStyleModel implements Serializable {

    private String news_id;
    private String play_type;
    private String title;
    private String sub_title;
    private String play_seconds;
    private String act;
    private String desc;
    private String ver_pic;
    private String har_pic;
    private String cdn_har_pic;
    private String pubdate;
    private String up_count;
    private String total_count;
    private String score;
    private String tag;
    private String title_alias;
    private ArrayList<PichVariethBean> list;
    private String label_text;
    private String mark;//角标
    private String mark_bgcolor;//角标背景颜色
    private String mark_sizecolor;
    private String mark_style;
    private String special_id;//专题id
    private String add_time;
    private String area;
    private String cat;
    private String comment;
    private String dir;
    private String duration;
    private String id;
    private String is_new;
    private String is_rec;
    private String is_ticket;
    private String is_vip;
    private String name;
    private String news_type;
    private String playlink_num;
    private String start_time;
    private String vid;
    private String cont_id;
    /**
     * is_ad_item starts as "0" rather than null, so getIs_ad_item returns "0" until it is set.
     */
    private String is_ad_item = "0";
    /**
     * setCode_list stores code_list as given, but it is read back only through
     * AppUtils.copyAdList.
     */
    private ArrayList<NewAdSubstituteAll> code_list;//广告数据

    /**
     * newest_online_time backs both the Newest_online_time and Online_time accessor pairs, so a
     * value set through either pair is seen by both getters.
     */
    private long newest_online_time = 0;
    /**
     * isEnd defaults to false; its accessors are isEnd() and setEnd(), not getIsEnd.
     */
    private boolean isEnd = false;

    public String getAct() {
        return act;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getArea() {
        return area;
    }

    public String getCat() {
        return cat;
    }

    public String getCdn_har_pic() {
        return cdn_har_pic;
    }

    public ArrayList<NewAdSubstituteAll> getCode_list() {
        return AppUtils.copyAdList(code_list);
    }

    public String getComment() {
        return comment;
    }

    // cont_id 由 news_id 与 start_time 拼接而成
    public String getCont_id() {
        // The assignment stores the joined value, so anything passed to setCont_id is overwritten
        // by the next getCont_id. For example, news_id "88" with start_time "1200" gives "881200",
        // and a null part appears as the text "null".
        return cont_id = news_id + start_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getDir() {
        return dir;
    }

    public String getDuration() {
        return duration;
    }

    public String getHar_pic() {
        return har_pic;
    }

    public String getId() {
        return id;
    }


    /**
     * interpositionType is declared in the middle of the class and defaults to 0. Only its own
     * getter and setter touch it.
     */
    private int interpositionType;

    public int getInterpositionType() {
        return interpositionType;
    }

    public String getIs_ad_item() {
        return is_ad_item;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getIs_rec() {
        return is_rec;
    }

    public int getIs_show_rank() {
        return is_show_rank;
    }

    public String getIs_ticket() {
        return is_ticket;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getLabel_text() {
        return label_text;
    }

    public ArrayList<PichVariethBean> getList() {
        return list;
    }

    public String getMark() {
        return mark;
    }

    public String getMark_bgcolor() {
        return mark_bgcolor;
    }

    public String getMark_sizecolor() {
        return mark_sizecolor;
    }

    public String getMark_style() {
        return mark_style;
    }

    /**
     * getMpl_list returns the same list object as getList, so a change made through one is seen
     * through the other.
     */
    public ArrayList<PichVariethBean> getMpl_list() {
        return list;
    }

    public String getName() {
        return name;
    }

    public long getNewest_online_time() {
        return newest_online_time;
    }

    public String getNews_id() {
        return news_id;
    }

    /**
     * Only an exact "15" is mapped to "12"; null, empty and all other values pass through, and
     * getNews_typeN gives the stored text.
     */
    public String getNews_type() {
        // news_type 为 15 时按 12 处理
        if (!TextUtils.isEmpty(news_type) && news_type
                .equals("15")) {
            return "12";
        } else
            return news_type;
    }

    public String getNews_typeN() {//未经转换的 news_type
        return news_type;
    }

    /**
     * getOnline_time returns newest_online_time, the same value as getNewest_online_time.
     */
    public long getOnline_time() {
        return newest_online_time;
    }

    public String getPlay_seconds() {
        return play_seconds;
    }

    public String getPlay_type() {
        return play_type;
    }

    public String getPlaylink_num() {
        return playlink_num;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getScore() {
        // Here an empty or null score yields "0.0" rather than being passed back, so an unset
        // score reads as "0.0".
        if (TextUtils.isEmpty(score)) {
            return "0.0";
        }
        // The parse is used only for the comparison. For example, "9.5" returns "9.5", while "10"
        // or "12.0" return "10". Text that is not a number makes Float.parseFloat throw
        // NumberFormatException.
        if (Float.parseFloat(score) >= 10) {
            return "10";
        } else {
            return score;
        }
    }

    public int getShowType() {
        return showType;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_alias() {
        return title_alias;
    }

    public String getTotal_count() {
        return total_count;
    }

    public int getType() {
        return type;
    }

    public String getUp_count() {
        return up_count;
    }

    public String getVer_pic() {
        return ver_pic;
    }

    public String getVid() {
        return vid;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCdn_har_pic(String cdn_har_pic) {
        this.cdn_har_pic = cdn_har_pic;
    }

    public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
        this.code_list = code_list;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCont_id(String cont_id) {
        this.cont_id = cont_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setHar_pic(String har_pic) {
        this.har_pic = har_pic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterpositionType(int interpositionType) {
        this.interpositionType = interpositionType;
    }

    public void setIs_ad_item(String is_ad_item) {
        this.is_ad_item = is_ad_item;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setIs_rec(String is_rec) {
        this.is_rec = is_rec;
    }

    public void setIs_show_rank(int is_show_rank) {
        this.is_show_rank = is_show_rank;
    }

    public void setIs_ticket(String is_ticket) {
        this.is_ticket = is_ticket;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setLabel_text(String label_text) {
        this.label_text = label_text;
    }

    public void setList(ArrayList<PichVariethBean> list) {
        this.list = list;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMark_bgcolor(String mark_bgcolor) {
        this.mark_bgcolor = mark_bgcolor;
    }

    public void setMark_sizecolor(String mark_sizecolor) {
        this.mark_sizecolor = mark_sizecolor;
    }

    public void setMark_style(String mark_style) {
        this.mark_style = mark_style;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewest_online_time(long newest_online_time) {
        this.newest_online_time = newest_online_time;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public void setOnline_time(long newest_online_time) {
        this.newest_online_time = newest_online_time;
    }

    public void setPlay_seconds(String play_seconds) {
        this.play_seconds = play_seconds;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public void setPlaylink_num(String playlink_num) {
        this.playlink_num = playlink_num;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_alias(String title_alias) {
        this.title_alias = title_alias;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUp_count(String up_count) {
        this.up_count = up_count;
    }

    public void setVer_pic(String ver_pic) {
        this.ver_pic = ver_pic;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * type defaults to 1, is_show_rank to 0 and showType to 101, and their getters return these
     * until the setters change them. None of these initializers depends on another field, so their
     * place at the end of the class does not affect their values.
     */
    private int type = 1;

    private int is_show_rank = 0;

    private int showType = 101;

}

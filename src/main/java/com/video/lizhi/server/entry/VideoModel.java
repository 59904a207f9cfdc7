/*
 * Holds one video record as plain strings, ints and a picture list, with a nested ShareInfo for
 * the sharing fields, and both classes implement Serializable so a whole record can be written out
 * as one object. Almost every member is a field with a getter and setter that store and return it
 * unchanged. Only two getters transform data: getNews_type maps "15" to "12", and getScore caps
 * numeric scores at "10". The raw news_type stays reachable through getNewNews_type. Setters never
 * check or convert values, so counts and times stay text until a caller parses them.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The annotation silences the warning about a missing serialVersionUID. With none declared, the
 * JVM computes one from the class shape, so changing its fields or methods can change the id and
 * make copies serialized earlier unreadable.
 */
@SuppressWarnings("serial")
public class VideoModel implements Serializable {

    private String play_url;
    private String title;
    /**
     * Counts such as hit_count, up_count and read_count are kept as strings, so callers must parse
     * them and handle null or non-numeric text themselves.
     */
    private String hit_count;
    private String read_time;
    /**
     * score is stored raw and setScore accepts any text. Only getScore applies the cap, so a
     * non-numeric value fails when it is read, not when it is written.
     */
    private String score;
    private String desc;
    private String pubdate;
    private String up_count;
    private String read_count;
    private String pl_id;//影视后台id
    private String site;
    /**
     * news_type is stored as given; getNews_type and getNewNews_type read it in different ways.
     */
    private String news_type;
    private String cat;//影片类型
    /**
     * share_info starts null and is replaced, not merged, by setShare_info, so callers of
     * getShare_info must check for null.
     */
    private ShareInfo share_info;
    private String news_id;
    /**
     * The int flags is_hitlike, is_black and is_follow default to 0 when they are never set.
     */
    private int is_hitlike;
    private String comment;
    /**
     * current starts as "0" rather than null, so getCurrent returns "0" until setCurrent is
     * called; setCurrent(null) removes that default.
     */
    private String current = "0";
    private int is_black;
    private String release_time;//发布时间
    private String quality;//视频清晰度
    /**
     * type defaults to 1, unlike the other int fields, which start at 0.
     */
    private int type = 1;
    /**
     * pic starts null, and setPic keeps the caller's list object, so later changes to that list
     * show through getPic.
     */
    private ArrayList<String> pic;

    private String playlink_txt;
    private String playlink_num;
    private String umeng_tag;
    private String area;
    private String duration;
    private String tags;
    private String headerimage_bz;
    private String mpl_id;
    private String comment_count;

    /**
     * online_time starts as "0", like current, while the other time strings such as add_time and
     * collect_time start null.
     */
    private String online_time = "0";
    private String size;
    private String add_time;
    private String collect_time;

    private String template_id;
    private String total_seconds;
    private String play_seconds;
    private String total_count;

    private String har_pic;
    private String ver_pic;
    /**
     * is_traceup is text while is_follow, is_hitlike and is_black are ints, so callers compare
     * these flags in different ways.
     */
    private String is_traceup;
    private String share_count;
    private String nickname;
    private String uid;
    private int is_follow;
    private String traceup_push;

    public String getAdd_time() {
        return add_time;
    }

    public String getArea() {
        return area;
    }

    public String getCat() {
        return cat;
    }

    public String getCollect_time() {
        return collect_time;
    }

    public String getComment() {
        return comment;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getCurrent() {
        return current;
    }

    public String getDesc() {
        return desc;
    }

    public String getDuration() {
        return duration;
    }

    public String getHar_pic() {
        return har_pic;
    }

    public String getHeaderimage_bz() {
        return headerimage_bz;
    }

    public String getHit_count() {
        return hit_count;
    }

    public int getIs_black() {
        return is_black;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIs_hitlike() {
        return is_hitlike;
    }

    public String getIs_traceup() {
        return is_traceup;
    }

    public String getMpl_id() {
        return mpl_id;
    }

    /**
     * 返回未经转换的 news_type
     */
    public String getNewNews_type() {
        return news_type;
    }

    public String getNews_id() {
        return news_id;
    }

    /**
     * The mapping is one-way: after setNews_type("15"), getNews_type() gives "12" while
     * getNewNews_type() still gives "15". The stored field itself is never changed.
     */
    public String getNews_type() {
        // news_type 为 15 时按 12 处理
        if (!TextUtils.isEmpty(news_type) && news_type
                .equals("15")) {
            return "12";
        } else {
            // Any other value, including null, empty or "15 " with a trailing space, is returned
            // unchanged.
            return news_type;
        }
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnline_time() {
        return online_time;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public String getPl_id() {
        return pl_id;
    }

    public String getPlay_seconds() {
        return play_seconds;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getPlaylink_num() {
        return playlink_num;
    }

    public String getPlaylink_txt() {
        return playlink_txt;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getQuality() {
        return quality;
    }

    public String getRead_count() {
        return read_count;
    }

    public String getRead_time() {
        return read_time;
    }

    public String getRelease_time() {
        return release_time;
    }

    /**
     * Caps the score at "10": "12.5" gives "10", "8.3" is returned as is. A null or empty score
     * comes back as it is, and a non-numeric one throws NumberFormatException.
     */
    public String getScore() {
        // TextUtils.isEmpty is true for both null and "", so either case returns before
        // Float.parseFloat could throw on it.
        if (TextUtils.isEmpty(score)) {
            return score;
        }
        // The comparison uses the parsed float, but the original text is returned below the cap.
        // For example, "9.50" stays "9.50", while "10.0" becomes "10". Float.parseFloat also
        // accepts surrounding whitespace and exponent forms, so " 10 " and "1e1" both yield "10".
        if (Float.parseFloat(score) >= 10) {
            return "10";
        } else {
            return score;
        }
    }

    public String getShare_count() {
        return share_count;
    }

    public ShareInfo getShare_info() {
        return share_info;
    }

    public String getSite() {
        return site;
    }

    public String getSize() {
        return size;
    }

    public String getTags() {
        return tags;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getTotal_seconds() {
        return total_seconds;
    }

    public String getTraceup_push() {
        return traceup_push;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUmeng_tag() {
        return umeng_tag;
    }

    public String getUp_count() {
        return up_count;
    }

    public String getVer_pic() {
        return ver_pic;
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

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHar_pic(String har_pic) {
        this.har_pic = har_pic;
    }

    public void setHeaderimage_bz(String headerimage_bz) {
        this.headerimage_bz = headerimage_bz;
    }

    public void setHit_count(String hit_count) {
        this.hit_count = hit_count;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_hitlike(int is_hitlike) {
        this.is_hitlike = is_hitlike;
    }

    public void setIs_traceup(String is_traceup) {
        this.is_traceup = is_traceup;
    }

    public void setMpl_id(String mpl_id) {
        this.mpl_id = mpl_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public void setPic(ArrayList<String> pic) {
        this.pic = pic;
    }

    public void setPl_id(String pl_id) {
        this.pl_id = pl_id;
    }

    public void setPlay_seconds(String play_seconds) {
        this.play_seconds = play_seconds;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setPlaylink_num(String playlink_num) {
        this.playlink_num = playlink_num;
    }

    public void setPlaylink_txt(String playlink_txt) {
        this.playlink_txt = playlink_txt;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public void setRead_time(String read_time) {
        this.read_time = read_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setTotal_seconds(String total_seconds) {
        this.total_seconds = total_seconds;
    }

    public void setTraceup_push(String traceup_push) {
        this.traceup_push = traceup_push;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUmeng_tag(String umeng_tag) {
        this.umeng_tag = umeng_tag;
    }

    public void setUp_count(String up_count) {
        this.up_count = up_count;
    }

    public void setVer_pic(String ver_pic) {
        this.ver_pic = ver_pic;
    }

    /**
     * ShareInfo is a static nested class, so it can be built and serialized without a VideoModel.
     * It declares no serialVersionUID either, so the computed id applies here too. Its news_id is
     * a separate field from the outer one, and nothing keeps the two equal.
     */
    public static class ShareInfo implements Serializable {
        private String news_id;
        private String share_url;
        private String share_desc;
        private String share_title;
        private String share_image;

        public String getNews_id() {
            return news_id;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_image() {
            return share_image;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}

/*
 * Describes one video item with its statistics, publisher profile and per-viewer flags, as a
 * Serializable mutable holder. Each field is read and written only through its own getter and
 * setter, which store and return values without conversion or checks. Statistics such as the hit,
 * read and share counts are Strings, while fans_count and the status and flag fields are ints.
 * Comparing a count from one group with a count from the other therefore needs parsing on one
 * side.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.List;

public class VideoDetail implements Serializable {

    /**
     * news_id is a String, so ids compare by text content with equals, not numerically.
     */
    private String news_id;
    private int news_type;//1短视频2视频3直播
    private String title;
    private String tags;
    /**
     * The counters from hit_count through share_count are Strings. An absent value stays null
     * rather than "0", so check for null before parsing.
     */
    private String hit_count;
    private String collect_count;
    private String comment_count;
    private String read_count;
    private String share_count;
    private String release_time;
    private String issuer;
    private String size;
    private String play_url;
    private String quality;
    private String duration;
    /**
     * pic holds the List that the setter received, without copying it. It is null until set, and
     * later changes to the caller's list show through getPic.
     */
    private List<String> pic;
    private String template_id;
    /**
     * share_info uses the nested ShareInfo type from VideoModel instead of a type declared in this
     * class.
     */
    private VideoModel.ShareInfo share_info;

    /**
     * check_status is a String although its codes are numbers, so test it against "0", "1" or "2"
     * as text.
     */
    private String check_status;//审核状态（0=待审核，1=已审核，2=未审核成功）
    private String check_status_note;//审核原因
    private String headerimage_bz;//用户头像
    private String nickname;//用户昵称
    /**
     * Unlike the String counters above, fans_count is an int and starts at 0.
     */
    private int fans_count;//粉丝数量
    private int firm_finish;//企业认证状态(是否通过企业认证,1=通过，0=未通过)
    private int idcard_finish;//是否通过实名认证, 1=通过, 0=未通过
    /**
     * As an int, this field can never hold null. When never set it is 0, which falls on the
     * unbanned side of the note.
     */
    private int is_ban_comment;//是否被禁言(null//未被禁言1被禁言

    /**
     * The four is_ flags are ints that start at 0, and nothing here limits them to 0 or 1.
     */
    private int is_black;
    private int is_collect;
    private int is_follow;
    private int is_hitlike;


    public String getCheck_status() {
        return check_status;
    }

    public String getCheck_status_note() {
        return check_status_note;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getDuration() {
        return duration;
    }

    public int getFans_count() {
        return fans_count;
    }

    public int getFirm_finish() {
        return firm_finish;
    }

    public String getHeaderimage_bz() {
        return headerimage_bz;
    }

    public String getHit_count() {
        return hit_count;
    }

    public int getIdcard_finish() {
        return idcard_finish;
    }

    public int getIs_ban_comment() {
        return is_ban_comment;
    }

    public int getIs_black() {
        return is_black;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIs_hitlike() {
        return is_hitlike;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getNews_id() {
        return news_id;
    }

    /**
     * Returns the type code with no check against the three values listed on the field, so callers
     * should handle any other int.
     */
    public int getNews_type() {
        return news_type;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getPic() {
        return pic;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getQuality() {
        return quality;
    }

    public String getRead_count() {
        return read_count;
    }

    public String getRelease_time() {
        return release_time;
    }

    public String getShare_count() {
        return share_count;
    }

    public VideoModel.ShareInfo getShare_info() {
        return share_info;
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

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public void setCheck_status_note(String check_status_note) {
        this.check_status_note = check_status_note;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setFirm_finish(int firm_finish) {
        this.firm_finish = firm_finish;
    }

    public void setHeaderimage_bz(String headerimage_bz) {
        this.headerimage_bz = headerimage_bz;
    }

    public void setHit_count(String hit_count) {
        this.hit_count = hit_count;
    }

    public void setIdcard_finish(int idcard_finish) {
        this.idcard_finish = idcard_finish;
    }

    public void setIs_ban_comment(int is_ban_comment) {
        this.is_ban_comment = is_ban_comment;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_hitlike(int is_hitlike) {
        this.is_hitlike = is_hitlike;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Stores the reference as given, so passing null clears the picture list and getPic then
     * returns null.
     */
    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    /**
     * Stores the ShareInfo reference as given, so later edits to that object appear through
     * getShare_info.
     */
    public void setShare_info(VideoModel.ShareInfo share_info) {
        this.share_info = share_info;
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
}

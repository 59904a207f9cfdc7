/*
 * Holds a header record, a list of item records and a page count as plain data; each part is set
 * and read through its own setter and getter. No method here computes, validates or converts
 * anything. Every getter returns exactly the reference or value its setter stored, so a list
 * fetched with getNews_info is the same object the entry keeps. Both nested types are static and
 * Serializable, so they can be built without an enclosing entry and written out along with it.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's fields and methods.
 * Adding, removing or retyping a field changes that value, and bytes written before such a change
 * no longer deserialize.
 */
public class AlbumDetailEntry implements Serializable {

    /**
     * Defaults to 0 when never set. Nothing in this class ties it to the size of news_info or
     * checks that it is positive, so readers must treat it as a separate value supplied from
     * outside.
     */
    private int pageCount;
    /**
     * Stays null until setSpecial_info is called, and getSpecial_info then returns null, so
     * readers must check it before calling the header's getters.
     */
    private SpecialInfoBean special_info;
    /**
     * Held as the caller's list object, not a copy, so adding to or clearing the list returned by
     * getNews_info changes this entry. For Java serialization to succeed, the List implementation
     * passed in must itself be Serializable, as ArrayList is.
     */
    private List<NewsInfoBean> news_info;

    public List<NewsInfoBean> getNews_info() {
        return news_info;
    }

    public int getPageCount() {
        return pageCount;
    }

    public SpecialInfoBean getSpecial_info() {
        return special_info;
    }

    /**
     * Null is accepted here and simply makes getNews_info return null again.
     */
    public void setNews_info(List<NewsInfoBean> news_info) {
        this.news_info = news_info;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setSpecial_info(SpecialInfoBean special_info) {
        this.special_info = special_info;
    }

    /**
     * Carries the same fields as AlbumListEntry.DataBean plus news_ids, but the two are separate
     * types with no conversion between them. Moving data from one to the other has to be done
     * field by field.
     */
    public static class SpecialInfoBean implements Serializable {

        private String id;
        private String title;
        private String pic;
        private String desc;
        private String add_time;
        private String status;
        /**
         * A single String rather than a list. Nothing here splits it, so any separation into
         * individual ids is left to the code that reads it.
         */
        private String news_ids;
        private String news_type;
        /**
         * An int that is 0 when unset, whereas NewsInfoBean keeps its is_new as a String. Code
         * checking both must compare one numerically and the other with equals.
         */
        private int is_new;

        public String getAdd_time() {
            return add_time;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public int getIs_new() {
            return is_new;
        }

        public String getNews_ids() {
            return news_ids;
        }

        public String getNews_type() {
            return news_type;
        }

        public String getPic() {
            return pic;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public void setNews_ids(String news_ids) {
            this.news_ids = news_ids;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One item of the album. Like the enclosing class it implements Serializable, so an entry
     * whose news_info list is non-empty can be serialized whole.
     */
    public static class NewsInfoBean implements Serializable {

        /**
         * Every field of this class, including the counters, score and the is_ flags, is a String.
         * No getter parses or defaults a value, so each reader must handle null and text that is
         * not a number.
         */
        private String news_id;
        private String type;
        private String cp_id;
        private String uni_key;
        private String letv_cp_id;
        private String title;
        private String title_alias;
        /**
         * Returned as stored by getNews_type. Unlike BannerList.TVInfo, no value is remapped here,
         * so a stored "15" comes back as "15".
         */
        private String news_type;
        private String dir;
        private String add_time;
        private String tag;
        private String desc;
        /**
         * Not capped: BannerList.TVInfo.getScore turns any score of 10 or more into "10", but this
         * class returns "12" unchanged. A non-numeric value is also returned without error.
         */
        private String score;
        private String source;
        private String ver_pic;
        /**
         * ver_pic, har_pic and the cdn_ variants below are independent fields, and no getter falls
         * back from one to another when a value is missing.
         */
        private String har_pic;
        private String host;
        private String hint;
        private String check_status;
        /**
         * The is_ flags are text, so checking them needs equals. Using == on Strings compares
         * object identity and can fail even when the characters match.
         */
        private String is_rec;
        private String is_ticket;
        private String is_vip;
        private String is_new;
        private String update_time;
        private String city_sort_show;
        private String city_sort_play;
        private String pubdate;
        private String is_search;
        private String comment;
        /**
         * The counters here are text, so ordering them as strings gives wrong results:
         * "9".compareTo("10") is positive because '9' sorts after '1'. Parse them, for example
         * with Integer.parseInt, before comparing or adding, and handle null or empty values
         * first.
         */
        private String collect_count;
        private String share_count;
        private String hit_count;
        private String read_count;
        private String comment_count;
        /**
         * Kept as text in whatever form it is set; this class neither checks nor converts its unit
         * or format.
         */
        private String duration;
        /**
         * Nothing in this class filters news_info by is_del or check_status; any item in the list
         * is returned whatever these hold.
         */
        private String is_del;
        private String area;
        private String act;
        private String cdn_ver_pic;
        private String cdn_har_pic;
        private String online_time;
        private String cat;
        private String tvstation;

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

        public String getCdn_ver_pic() {
            return cdn_ver_pic;
        }

        public String getCheck_status() {
            return check_status;
        }

        public String getCity_sort_play() {
            return city_sort_play;
        }

        public String getCity_sort_show() {
            return city_sort_show;
        }

        public String getCollect_count() {
            return collect_count;
        }

        public String getComment() {
            return comment;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getCp_id() {
            return cp_id;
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

        public String getHint() {
            return hint;
        }

        public String getHit_count() {
            return hit_count;
        }

        public String getHost() {
            return host;
        }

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

        public String getIs_ticket() {
            return is_ticket;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getLetv_cp_id() {
            return letv_cp_id;
        }

        public String getNews_id() {
            return news_id;
        }

        public String getNews_type() {
            return news_type;
        }

        public String getOnline_time() {
            return online_time;
        }

        public String getPubdate() {
            return pubdate;
        }

        public String getRead_count() {
            return read_count;
        }

        public String getScore() {
            return score;
        }

        public String getShare_count() {
            return share_count;
        }

        public String getSource() {
            return source;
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

        public String getTvstation() {
            return tvstation;
        }

        public String getType() {
            return type;
        }

        public String getUni_key() {
            return uni_key;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getVer_pic() {
            return ver_pic;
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

        public void setCdn_ver_pic(String cdn_ver_pic) {
            this.cdn_ver_pic = cdn_ver_pic;
        }

        public void setCheck_status(String check_status) {
            this.check_status = check_status;
        }

        public void setCity_sort_play(String city_sort_play) {
            this.city_sort_play = city_sort_play;
        }

        public void setCity_sort_show(String city_sort_show) {
            this.city_sort_show = city_sort_show;
        }

        public void setCollect_count(String collect_count) {
            this.collect_count = collect_count;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public void setCp_id(String cp_id) {
            this.cp_id = cp_id;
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

        public void setHar_pic(String har_pic) {
            this.har_pic = har_pic;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setHit_count(String hit_count) {
            this.hit_count = hit_count;
        }

        public void setHost(String host) {
            this.host = host;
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

        public void setIs_ticket(String is_ticket) {
            this.is_ticket = is_ticket;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public void setLetv_cp_id(String letv_cp_id) {
            this.letv_cp_id = letv_cp_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public void setRead_count(String read_count) {
            this.read_count = read_count;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setShare_count(String share_count) {
            this.share_count = share_count;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * title and title_alias are set independently. Setting one never touches the other, and
         * getTitle does not fall back to the alias when title is null.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_alias(String title_alias) {
            this.title_alias = title_alias;
        }

        public void setTvstation(String tvstation) {
            this.tvstation = tvstation;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUni_key(String uni_key) {
            this.uni_key = uni_key;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setVer_pic(String ver_pic) {
            this.ver_pic = ver_pic;
        }
    }
}

/*
 * Models one page of a short-video feed. The page holds a list of ShortMovie items, a page count
 * and a separate room_list of HotBean entries, and each ShortMovie can carry its own HotBean,
 * share info and list of NewAdSubstituteAll entries. Items start with isAD and isCsjVIdeo false
 * and is_ad_item "0", so an item is flagged only when a setter changes these defaults. Every
 * accessor reads or writes its field directly except getCode_list, which passes the stored list
 * through AppUtils.copyAdList.
 */
package com.video.lizhi.server.entry;

import com.video.lizhi.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ShortMovieBean implements Serializable {
    /**
     * This is null until setList is called. getList returns the same reference, so callers that
     * append to it change this page's contents.
     */
    private ArrayList<ShortMovie> list;
    /**
     * The page count is independent of list.size(), and nothing here keeps the two consistent. It
     * reads 0 until it is set.
     */
    private int pageCount;
    /**
     * This is a separate collection from the hotBean held inside each ShortMovie. Setting one does
     * not touch the other.
     */
    private ArrayList<NineShowBean.DataBean.HotBean> room_list;


    public ArrayList<ShortMovie> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList<NineShowBean.DataBean.HotBean> getRoom_list() {
        return room_list;
    }

    public void setList(ArrayList<ShortMovie> list) {
        this.list = list;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRoom_list(ArrayList<NineShowBean.DataBean.HotBean> room_list) {
        this.room_list = room_list;
    }

    public static class ShortMovie implements Serializable {
        /**
         * Boolean fields named isX get accessors such as isOver/setOver, isAD/setAD and
         * isCsjVIdeo/setCsjVIdeo. Bean introspection therefore sees the properties over, AD and
         * csjVIdeo, while field-based mappers see isOver, isAD and isCsjVIdeo.
         */
        private boolean isOver;
        private boolean isAD = false;
        private boolean isCsjVIdeo = false;
        private String news_title;
        private String id;
        private String video_title;
        private String video_img;
        private String url;
        private String video_url;
        private int play_num;
        private String video_duration;
        private int playlink_number;
        private String news_x_img;
        /**
         * Serializing a ShortMovie whose share_info, hotBean or code_list elements are non-null
         * also requires those classes to be Serializable. Otherwise writing it throws
         * NotSerializableException.
         */
        private VideoModel.ShareInfo share_info;
        private ArrayList<NewAdSubstituteAll> code_list;
        private int total_count;
        private int adtype;
        private NineShowBean.DataBean.HotBean hotBean;

        private String news_cat;
        private String news_id;
        /**
         * This String flag defaults to "0" and is independent of the boolean isAD. Nothing in the
         * class keeps the two in step, so code reading one does not see changes made to the other.
         */
        private String is_ad_item = "0";
        private int news_type;
        private int orientation;

        public int getAdtype() {
            return adtype;
        }

        /**
         * Unlike every other getter here, this returns whatever AppUtils.copyAdList gives for the
         * stored list instead of returning the field itself. setCode_list still stores the
         * caller's reference unchanged, so the setter and getter do not mirror each other.
         */
        public ArrayList<NewAdSubstituteAll> getCode_list() {
            return AppUtils.copyAdList(code_list);
        }

        public NineShowBean.DataBean.HotBean getHotBean() {
            return hotBean;
        }

        public String getId() {
            return id;
        }

        public String getIs_ad_item() {
            return is_ad_item;
        }

        public String getNews_cat() {
            return news_cat;
        }

        public String getNews_id() {
            return news_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public int getNews_type() {
            return news_type;
        }

        public String getNews_x_img() {
            return news_x_img;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getPlay_num() {
            return play_num;
        }

        public int getPlaylink_number() {
            return playlink_number;
        }

        public VideoModel.ShareInfo getShare_info() {
            return share_info;
        }

        public int getTotal_count() {
            return total_count;
        }

        public String getUrl() {
            return url;
        }

        public String getVideo_duration() {
            return video_duration;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getVideo_url() {
            return video_url;
        }

        public boolean isAD() {
            return isAD;
        }

        public boolean isCsjVIdeo() {
            return isCsjVIdeo;
        }

        public boolean isOver() {
            return isOver;
        }

        public void setAD(boolean AD) {
            isAD = AD;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }

        public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
            this.code_list = code_list;
        }

        public void setCsjVIdeo(boolean csjVIdeo) {
            isCsjVIdeo = csjVIdeo;
        }

        public void setHotBean(NineShowBean.DataBean.HotBean hotBean) {
            this.hotBean = hotBean;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNews_cat(String news_cat) {
            this.news_cat = news_cat;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public void setNews_type(int news_type) {
            this.news_type = news_type;
        }

        public void setNews_x_img(String news_x_img) {
            this.news_x_img = news_x_img;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setOver(boolean over) {
            isOver = over;
        }

        public void setPlay_num(int play_num) {
            this.play_num = play_num;
        }

        public void setPlaylink_number(int playlink_number) {
            this.playlink_number = playlink_number;
        }

        public void setShare_info(VideoModel.ShareInfo share_info) {
            this.share_info = share_info;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideo_duration(String video_duration) {
            this.video_duration = video_duration;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}

/*
 * Holds a page count and a list of summary records, each kept and returned as given with no
 * computation. The list is typed as ArrayList, so callers must pass that class rather than any
 * List. Its getter returns the stored list itself, so edits made through it change the entry.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumListEntry implements Serializable {

    /**
     * Defaults to 0 and is never checked against the size of data.
     */
    private int pageCount;
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Has the same fields as AlbumDetailEntry.SpecialInfoBean except news_ids, but it is a
     * distinct type with no conversion between the two.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String title;
        private String pic;
        private String desc;
        private String add_time;
        private String status;
        private String news_type;
        /**
         * An int, 0 when unset, unlike the String fields beside it, which start null.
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
}

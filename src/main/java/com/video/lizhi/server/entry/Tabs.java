/*
 * Serializable response wrapper: an int code, a message string and a list of DataBean entries,
 * each holding ids, a title, a name and several int settings. All members are plain getters and
 * setters with no checks. The code and data fields are not tied together here, so a non-null data
 * list implies no particular code.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class Tabs implements Serializable {

    private int code;
    private String message;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be built without an enclosing Tabs instance. It
     * implements Serializable itself because every element of the outer data list must be
     * serializable for a Tabs object to serialize.
     */
    public static class DataBean implements Serializable {

        private String gameid;
        private int count;
        private String title;
        private String id;
        private int style;
        private int news_type;
        private String name;

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getNews_type() {
            return news_type;
        }

        public void setNews_type(int news_type) {
            this.news_type = news_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        /**
         * Unlike the other fields, it is declared after the accessors and its setter comes before
         * its getter; like the other int fields, it reads 0 until set.
         */
        private int videoType;

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public int getVideoType() {
            return videoType;
        }
    }
}

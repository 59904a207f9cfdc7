package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A title that cannot be played here: its details, cast, stills and comments.
 */
public class NotVideoDataBean implements Serializable {
    private String title;
    private String score;
    private String cat;
    private String online_time;
    private String duration;
    private String desc;
    private String ver_pic;
    private ArrayList<ACT> act;
    private ArrayList<String> images;
    private ArrayList<FakeCommentNewBean> comments;

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

    public String getCat() {
        return cat;
    }

    public String getOnline_time() {
        return online_time;
    }

    public String getDuration() {
        return duration;
    }

    public String getDesc() {
        return desc;
    }

    public String getVer_pic() {
        return ver_pic;
    }

    public ArrayList<ACT> getAct() {
        return act;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<FakeCommentNewBean> getComments() {
        return comments;
    }

    public static class ACT implements Serializable {
        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}

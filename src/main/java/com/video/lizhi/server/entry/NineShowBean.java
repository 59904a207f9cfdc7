package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Live rooms of the show partner.
 */
public class NineShowBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ArrayList<HotBean> hot;

        public ArrayList<HotBean> getHot() {
            return hot;
        }

        public static class HotBean implements Serializable {
            private String rid;
            private String nickname;
            private String phonehallposter;
            private long usercount;
            /** Where the room goes in the short-video list. */
            private int index;

            public String getRid() {
                return rid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhonehallposter() {
                return phonehallposter;
            }

            public long getUsercount() {
                return usercount;
            }

            public int getIndex() {
                return index;
            }
        }
    }
}

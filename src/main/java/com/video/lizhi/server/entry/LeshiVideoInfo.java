package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A resolved video delivered in sections.
 */
public class LeshiVideoInfo implements Serializable {
    private ArrayList<VIDEO> video;

    public ArrayList<VIDEO> getVideo() {
        return video;
    }

    public static class VIDEO implements Serializable {
        private String url;
        private double duration;

        public String getUrl() {
            return url;
        }

        public double getDuration() {
            return duration;
        }
    }
}

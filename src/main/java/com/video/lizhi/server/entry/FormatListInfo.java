/*
 * Carries a start value, a skip flag and one Video with its URL, format names and request headers;
 * every member only stores and returns values.
 */
package com.video.lizhi.server.entry;

import java.util.HashMap;

public class FormatListInfo {
    public int getForce_skip() {
        return force_skip;
    }

    public void setForce_skip(int force_skip) {
        this.force_skip = force_skip;
    }

    /**
     * force_skip defaults to 0 and is not range-checked by its setter.
     */
    private int force_skip = 0;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    private int start = 0;//表示起始时间

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * video has no initializer, so getVideo returns null until setVideo is called.
     */
    private Video video;

    public static class Video {
        /**
         * header starts as an empty map, so getHeader is non-null unless setHeader(null) was
         * called.
         */
        private HashMap<String, String> header = new HashMap<>();

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public HashMap<String, String> getHeader() {
            return header;
        }

        public void setHeader(HashMap<String, String> header) {
            this.header = header;
        }

        /**
         * These fields are public, so they can be read directly as well as through the getters.
         * format_list is a single String, not a list, so any splitting is left to the caller.
         */
        public String format;
        public String url; //地址
        public String format_list;//所有规格
        public String format_zh;

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getFormat_list() {
            return format_list;
        }

        public void setFormat_list(String format_list) {
            this.format_list = format_list;
        }

        public String getFormat_zh() {
            return format_zh;
        }

        public void setFormat_zh(String format_zh) {
            this.format_zh = format_zh;
        }


    }
}

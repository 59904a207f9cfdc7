/*
 * Holds a URL plus a list of parse entries, each pairing a parse URL with a map of header names to
 * values. Plain getters and setters, with no copying or validation.
 */
package com.video.lizhi.server.net;

import java.util.ArrayList;
import java.util.HashMap;

public class ParseListBean {
    private ArrayList<ParseBeanItem> parse_list;
    private String url;

    public ArrayList<ParseBeanItem> getParse_list() {
        return parse_list;
    }

    public String getUrl() {
        return url;
    }

    public void setParse_list(ArrayList<ParseBeanItem> parse_list) {
        this.parse_list = parse_list;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A static nested class, so items can be created without an enclosing ParseListBean instance.
     */
    public static class ParseBeanItem {
        HashMap<String,String> header;
        String parseurl;

        public HashMap<String, String> getHeader() {
            return header;
        }

        public String getParseurl() {
            return parseurl;
        }

        public void setHeader(HashMap<String, String> header) {
            this.header = header;
        }

        public void setParseurl(String parseurl) {
            this.parseurl = parseurl;
        }
    }
}

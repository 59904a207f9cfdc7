/*
 * Holds one result record: url, total duration and size, title, thumb, source, format strings,
 * OTYPE, TYPE, cost, a HEADER map and V, a list of culars entries. Each culars entry carries C, U,
 * DATA, DECODE, GET and a duration, all strings. The class has no logic, and every accessor stores
 * or returns the reference it gets, so the list and the map are shared with callers.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;
import java.util.HashMap;

public class CularVipInfo {
    private String url;
    private String total_duration;
    private String total_filesize;
    /**
     * getV returns this list itself, so a caller that adds or removes entries changes this
     * object's list.
     */
    private ArrayList<culars> V;
    private String format;
    private String title;
    private String thumb;
    private String source;
    private String formatCodeList;
    private String formatList;
    private String OTYPE;
    private String TYPE;
    private String cost;
    /**
     * Keys and values are both strings; the map is stored by reference and stays null until set.
     */
    private HashMap<String,String> HEADER;


    /**
     * Static nested class, so entries can be created without a CularVipInfo instance; neither it
     * nor the outer class is Serializable.
     */
    public static class culars {
        private String C;
        private String U;
        private String DATA;
        private String DECODE;
        private String GET;
        private String duration;

        public String getC() {
            return C;
        }

        public String getDATA() {
            return DATA;
        }

        public String getDECODE() {
            return DECODE;
        }

        public String getDuration() {
            return duration;
        }

        public String getGET() {
            return GET;
        }

        public String getU() {
            return U;
        }

        /**
         * The parameter is lower-case c, so assigning to C needs no this prefix; renaming the
         * parameter to C would make this line assign the parameter to itself.
         */
        public void setC(String c) {
            C = c;
        }

        public void setDATA(String DATA) {
            this.DATA = DATA;
        }

        public void setDECODE(String DECODE) {
            this.DECODE = DECODE;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setGET(String GET) {
            this.GET = GET;
        }

        /**
         * Same case split as setC: u is the parameter, U the field.
         */
        public void setU(String u) {
            U = u;
        }
    }

    public HashMap<String, String> getHEADER() {
        return HEADER;
    }

    public void setHEADER(HashMap<String, String> HEADER) {
        this.HEADER = HEADER;
    }

    public String getCost() {
        return cost;
    }

    public String getFormat() {
        return format;
    }

    public String getFormatCodeList() {
        return formatCodeList;
    }

    public String getFormatList() {
        return formatList;
    }

    public String getOTYPE() {
        return OTYPE;
    }

    public String getSource() {
        return source;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_duration() {
        return total_duration;
    }

    public String getTotal_filesize() {
        return total_filesize;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<culars> getV() {
        return V;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFormatCodeList(String formatCodeList) {
        this.formatCodeList = formatCodeList;
    }

    public void setFormatList(String formatList) {
        this.formatList = formatList;
    }

    public void setOTYPE(String OTYPE) {
        this.OTYPE = OTYPE;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_duration(String total_duration) {
        this.total_duration = total_duration;
    }

    public void setTotal_filesize(String total_filesize) {
        this.total_filesize = total_filesize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * As with setC, the upper-case field V differs from the parameter v; the list is kept by
     * reference, not copied.
     */
    public void setV(ArrayList<culars> v) {
        V = v;
    }
}

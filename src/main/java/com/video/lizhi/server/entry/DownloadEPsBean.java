/*
 * Serializable state for one downloadable episode: source URLs, request headers, format, several
 * ids, VIP and site flags, counters for next and retry steps, a position and start value, and a
 * list of play link entries. Its getters and setters do no checks or conversion, so callers own
 * the meaning and order of updates.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadEPsBean implements Serializable {


    /**
     * wurl and is_vip start as empty strings, not null, so a fresh bean returns "" from their
     * getters.
     */
    private String wurl="";

    private String is_vip ="";
    /**
     * next, next_num, retry and retry_num are plain ints that start at 0; nothing here bounds them
     * or ties a count to its limit.
     */
    private int next;
    private int next_num;

    private int retry;
    private int retry_num;

    private String format;
    private String mpl_id;
    private String playlink_num;
    private String surl;

    /**
     * mPl_id, mpl_id and pl_id are three separate fields: getmPl_id, getMpl_id and getPl_id each
     * read only their own, so setting one leaves the other two unchanged.
     */
    private String mPl_id;

    public String getmPl_id() {
        return mPl_id;
    }

    public void setmPl_id(String mPl_id) {
        this.mPl_id = mPl_id;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getNensType() {
        return nensType;
    }

    public void setNensType(String nensType) {
        this.nensType = nensType;
    }

    private String nensType;

    private String newsId;

    public HashMap<String, String> getHeader() {
        return header;
    }

    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    /**
     * Starts as an empty map; setHeader replaces the reference with whatever is passed, null
     * included.
     */
    private HashMap<String, String> header = new HashMap<>();

    public int getDowPosition() {
        return dowPosition;
    }

    public void setDowPosition(int dowPosition) {
        this.dowPosition = dowPosition;
    }

    /**
     * Starts at 0, as does starts below; both change only through their setters.
     */
    private int dowPosition = 0;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * Defaults to the string "0" rather than null.
     */
    private String site="0";

    public int getStarts() {
        return starts;
    }

    public void setStarts(int starts) {
        this.starts = starts;
    }

    private int starts=0;

    public ArrayList<TVPlayLinkItemBean.url_listItem> getUrl_list() {
        return url_list;
    }

    public void setUrl_list(ArrayList<TVPlayLinkItemBean.url_listItem> url_list) {
        this.url_list = url_list;
    }

    /**
     * Starts as an empty list of play link entries, so getUrl_list returns a list until
     * setUrl_list replaces it.
     */
    private ArrayList<TVPlayLinkItemBean.url_listItem> url_list = new ArrayList<>();
    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }



    public String getMpl_id() {
        return mpl_id;
    }

    public void setMpl_id(String mpl_id) {
        this.mpl_id = mpl_id;
    }

    public String getPlaylink_num() {
        return playlink_num;
    }

    public void setPlaylink_num(String playlink_num) {
        this.playlink_num = playlink_num;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public String getPl_id() {
        return pl_id;
    }

    public void setPl_id(String pl_id) {
        this.pl_id = pl_id;
    }


    private String pl_id;


    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getNext_num() {
        return next_num;
    }

    public void setNext_num(int next_num) {
        this.next_num = next_num;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public int getRetry_num() {
        return retry_num;
    }

    public void setRetry_num(int retry_num) {
        this.retry_num = retry_num;
    }

    public String getWurl() {
        return wurl;
    }

    public void setWurl(String wurl) {
        this.wurl = wurl;
    }


    /**
     * Only mpl_id, playlink_num and surl appear in the text; headers, the URL list and all other
     * fields are left out of log output.
     */
    @Override
    public String toString() {
        return "DownloadEPsBean{" +
                "mpl_id='" + mpl_id + '\'' +
                ", playlink_num='" + playlink_num + '\'' +
                ", surl='" + surl + '\'' +
                '}';
    }

    private String yuanName;

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    private String cp_id;

    public String getYuanName() {
        return yuanName;
    }

    public void setYuanName(String yuanName) {
        this.yuanName = yuanName;
    }
}

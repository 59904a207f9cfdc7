package com.torvalia.adsdk.lib.model;

import java.util.List;

/**
 * 一次 ptgapi 请求的响应
 */
public class AdObject {
    private int code;
    private String error_message;
    private long process_time;
    private String reqid;
    private String version;
    private long requestTime;
    private String ctl;
    /**
     * 原始响应，缓存时按它重新解析
     */
    private String rawData;
    private List<Ad> ad;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public long getProcess_time() {
        return process_time;
    }

    public void setProcess_time(long process_time) {
        this.process_time = process_time;
    }

    public String getReqid() {
        return reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getCtl() {
        return ctl;
    }

    public void setCtl(String ctl) {
        this.ctl = ctl;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public List<Ad> getAd() {
        return ad;
    }

    public void setAd(List<Ad> ad) {
        this.ad = ad;
    }
}

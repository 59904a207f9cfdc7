package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * One ad slot to try: the network ("ad_company_id"), its slot id, and how the last request went.
 */
public class NewAdSubstituteAll implements Serializable {
    private String ad_company_id;
    private String code_id;
    private String position_id;
    private int show_close_btn;
    private int cat;
    private String ad_request_code;
    private String ad_request_msg;
    private String ad_request_type;

    public String getAd_company_id() {
        return ad_company_id;
    }

    public void setAd_company_id(String ad_company_id) {
        this.ad_company_id = ad_company_id;
    }

    public String getCode_id() {
        return code_id;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public int getShow_close_btn() {
        return show_close_btn;
    }

    public int getCat() {
        return cat;
    }

    public String getAd_request_code() {
        return ad_request_code;
    }

    public void setAd_request_code(String ad_request_code) {
        this.ad_request_code = ad_request_code;
    }

    public String getAd_request_msg() {
        return ad_request_msg;
    }

    public void setAd_request_msg(String ad_request_msg) {
        this.ad_request_msg = ad_request_msg;
    }

    public String getAd_request_type() {
        return ad_request_type;
    }

    public void setAd_request_type(String ad_request_type) {
        this.ad_request_type = ad_request_type;
    }
}

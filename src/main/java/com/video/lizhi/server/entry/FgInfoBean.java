/*
 * Serializable holder for four string values and one int value, each exposed through a plain
 * getter and setter with no checks.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class FgInfoBean implements Serializable {
    /**
     * "rum": "",
     "lxs": "",
     "odm": "",
     "ums": "",
     "ehx": "2"
     */
    private String rum;
    private String lxs;
    private String odm;
    private String ums;
    /**
     * Unlike the other four fields this is an int, so it reads 0 when never set, while the string
     * fields read null.
     */
    private int ehx;

    public String getRum() {
        return rum;
    }

    public void setRum(String rum) {
        this.rum = rum;
    }

    public String getLxs() {
        return lxs;
    }

    public void setLxs(String lxs) {
        this.lxs = lxs;
    }

    public String getOdm() {
        return odm;
    }

    public void setOdm(String odm) {
        this.odm = odm;
    }

    public String getUms() {
        return ums;
    }

    public void setUms(String ums) {
        this.ums = ums;
    }

    public int getEhx() {
        return ehx;
    }

    public void setEhx(int ehx) {
        this.ehx = ehx;
    }

}

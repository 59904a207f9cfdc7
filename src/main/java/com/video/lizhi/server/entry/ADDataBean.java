/*
 * Serializable holder for four ad values with plain accessors and no checks; the three String
 * fields stay null and type stays 0 until set.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class ADDataBean implements Serializable {
    private String codeid;
    private String errcode;
    private String positionid;
    /**
     * type is a primitive int, so it cannot be null, and a value that was never set reads as 0.
     */
    private int type;

    public String getCodeid() {
        return codeid;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getPositionid() {
        return positionid;
    }

    public int getType() {
        return type;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setPositionid(String positionid) {
        this.positionid = positionid;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Holds four String fields and one int field behind plain getters and setters, with no checks or
 * derived values. Unset Strings read as null and kan reads as 0. It implements Serializable
 * without a declared serialVersionUID, so any field change alters the derived id.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class SlInfoBean implements Serializable {

    private String fma;
    private String idk;
    private int kan;
    private String msj;
    private String oua;

    public String getFma() {
        return fma;
    }

    public String getIdk() {
        return idk;
    }

    public int getKan() {
        return kan;
    }

    public String getMsj() {
        return msj;
    }

    public String getOua() {
        return oua;
    }

    public void setFma(String fma) {
        this.fma = fma;
    }

    public void setIdk(String idk) {
        this.idk = idk;
    }

    public void setKan(int kan) {
        this.kan = kan;
    }

    public void setMsj(String msj) {
        this.msj = msj;
    }

    public void setOua(String oua) {
        this.oua = oua;
    }
}

package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * An update notice: newest version code, cancel button text, title, force flag, content.
 */
public class KxInfoBean implements Serializable {
    private String amx;
    private String dma;
    private String ikx;
    private int mds;
    private String xsm;

    public String getAmx() {
        return amx;
    }

    public String getDma() {
        return dma;
    }

    public String getIkx() {
        return ikx;
    }

    public int getMds() {
        return mds;
    }

    public String getXsm() {
        return xsm;
    }
}

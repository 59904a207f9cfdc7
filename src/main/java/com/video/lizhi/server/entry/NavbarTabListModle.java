package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * An icon tab of a video column's header.
 */
public class NavbarTabListModle implements Serializable {
    private String name;
    private String icon_url;
    private int[] icon_resolution;
    private String is_login;
    private SkipListBean skip_condition;
    private String specical_is_new;
    private String url_params;
    private String url_type;

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int[] getIcon_resolution() {
        return icon_resolution;
    }

    public String getIs_login() {
        return is_login;
    }

    public SkipListBean getSkip_condition() {
        return skip_condition;
    }

    public String getSpecical_is_new() {
        return specical_is_new;
    }

    public String getUrl_params() {
        return url_params;
    }

    public String getUrl_type() {
        return url_type;
    }
}

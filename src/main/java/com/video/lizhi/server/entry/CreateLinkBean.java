/*
 * Serializable holder of three link-related strings, dy_zlink, dy_password and dy_deeplink, each
 * read and written through plain accessors with no validation.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class CreateLinkBean implements Serializable {

    /**
     * All three stay null until set, and nothing here requires any of them.
     */
    private String dy_zlink;
    private String dy_password;
    private String dy_deeplink;

    public String getDy_deeplink() {
        return dy_deeplink;
    }

    public String getDy_password() {
        return dy_password;
    }

    public String getDy_zlink() {
        return dy_zlink;
    }

    public void setDy_deeplink(String dy_deeplink) {
        this.dy_deeplink = dy_deeplink;
    }

    public void setDy_password(String dy_password) {
        this.dy_password = dy_password;
    }

    public void setDy_zlink(String dy_zlink) {
        this.dy_zlink = dy_zlink;
    }
}

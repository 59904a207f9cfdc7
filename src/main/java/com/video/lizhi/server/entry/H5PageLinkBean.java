/*
 * Holds an H5 page link string and an optional nested fullScreen object of three strings.
 * full_screen is null until set, so readers must check it before calling its getters. fullScreen
 * is a static nested class with a lower-case name, referred to from outside as
 * H5PageLinkBean.fullScreen.
 */
package com.video.lizhi.server.entry;

public class H5PageLinkBean {

    fullScreen full_screen;
    String h5_page_link;

    public fullScreen getFull_screen() {
        return full_screen;
    }

    public void setFull_screen(fullScreen full_screen) {
        this.full_screen = full_screen;
    }

    public String getH5_page_link() {
        return h5_page_link;
    }

    public void setH5_page_link(String h5_page_link) {
        this.h5_page_link = h5_page_link;
    }

    /**
     * Static nested, so it can be built on its own; its three fields are package-private and null
     * until set.
     */
    public static class fullScreen {

        String zlink;
        String deeplink;
        String share_command;

        public String getZlink() {
            return zlink;
        }

        public void setZlink(String zlink) {
            this.zlink = zlink;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public String getShare_command() {
            return share_command;
        }

        public void setShare_command(String share_command) {
            this.share_command = share_command;
        }
    }
}

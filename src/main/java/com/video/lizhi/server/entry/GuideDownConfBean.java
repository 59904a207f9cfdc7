/*
 * Holds ten string fields, each null until set, with getters and setters that pass values through
 * unchanged and do no checks.
 */
package com.video.lizhi.server.entry;

public class GuideDownConfBean {

    private String app_name;
    private String app_img;
    private String developer;
    /**
     * Kept as text; comparing two such values as strings orders "10" before "9", so callers
     * needing numeric order must parse each part.
     */
    private String version;
    private String privacy_url;
    private String permission_url;
    /**
     * Kept as text; a caller wanting a number must parse it, e.g. Float.parseFloat("4.5"), and
     * handle null or malformed input itself.
     */
    private String score;
    /**
     * Stored as a plain string with no URL check; empty or malformed values pass through
     * unchanged.
     */
    private String download_url;
    private String btn_text;
    private String desc;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_img() {
        return app_img;
    }

    public void setApp_img(String app_img) {
        this.app_img = app_img;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    public String getPermission_url() {
        return permission_url;
    }

    public void setPermission_url(String permission_url) {
        this.permission_url = permission_url;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

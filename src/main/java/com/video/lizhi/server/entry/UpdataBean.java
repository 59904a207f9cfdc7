/*
 * Carries five values in package-private fields with public accessors: force_update as an int and
 * the other four as Strings.
 */
package com.video.lizhi.server.entry;

public class UpdataBean {

    /**
     * Starts at 0 when never set, and the getter returns it as an int, so no parsing is needed,
     * unlike version_code, which is a String.
     */
    int force_update;
    String download_url;
    String version;
    String version_code;
    String intro;

    public String getDownload_url() {
        return download_url;
    }

    public int getForce_update() {
        return force_update;
    }

    public String getIntro() {
        return intro;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }
}

/*
 * Mutable holder for one ad: id, title, image, description, video image and url, link url, button
 * text and an int show_second, each stored and returned unchanged.
 */
package com.video.lizhi.server.entry;

public class DetilAdShowBean {

    /**
     * The field is named ad_id but its accessors are getId and setId, so code that maps by field
     * name sees ad_id while code that goes through bean accessors sees id; keep both in mind when
     * renaming.
     */
    private String ad_id;
    private String title;
    private String image;
    private String desc;
    private String video_img;
    private String video_url;
    private String url;
    private String btn_txt;
    /**
     * Defaults to 0 when never set, and no range is checked.
     */
    private int show_second;

    public String getBtn_txt() {
        return btn_txt;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return ad_id;
    }

    public String getImage() {
        return image;
    }

    public int getShow_second() {
        return show_second;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_img() {
        return video_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setBtn_txt(String btn_txt) {
        this.btn_txt = btn_txt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.ad_id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShow_second(int show_second) {
        this.show_second = show_second;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}

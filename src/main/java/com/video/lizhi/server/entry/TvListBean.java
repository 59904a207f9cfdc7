/*
 * Flat record of one listing entry with fifteen fields, all text except the int type, read and
 * written through getters and setters. Its first thirteen fields match
 * TvBean.SubMenuListBean.NowBean; the class does not implement Serializable, unlike the TvBean
 * beans.
 */
package com.video.lizhi.server.entry;

public class TvListBean {

    /**
     * Fields have package access, so code in this package can read or write them directly,
     * bypassing the setters.
     */
    String vid;
    String cont_id;
    String site;
    String cp_id;
    String start_time;
    String end_time;
    String start_hours;
    String end_hours;
    String day_time;
    String status;
    String add_time;
    String update_time;
    String title;
    /**
     * The explicit 0 equals the int default, so getType returns the same value for an unset type
     * and for a type set to 0.
     */
    int type=0;
    /**
     * Plain text here, while SubMenuListBean keeps its now as a NowBean object, so values cannot
     * move between the two without conversion.
     */
    String now;

    public String getAdd_time() {
        return add_time;
    }

    public String getCont_id() {
        return cont_id;
    }

    public String getCp_id() {
        return cp_id;
    }

    public String getDay_time() {
        return day_time;
    }

    public String getEnd_hours() {
        return end_hours;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getNow() {
        return now;
    }

    public String getSite() {
        return site;
    }

    public String getStart_hours() {
        return start_hours;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVid() {
        return vid;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setCont_id(String cont_id) {
        this.cont_id = cont_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public void setEnd_hours(String end_hours) {
        this.end_hours = end_hours;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setStart_hours(String start_hours) {
        this.start_hours = start_hours;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}

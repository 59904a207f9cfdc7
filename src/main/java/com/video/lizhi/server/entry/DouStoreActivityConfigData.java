/*
 * Serializable data holder for one activity page's settings: display strings such as title,
 * remarks, background color, image and page type, ids for a section and an activity, a flag string
 * for a button, and a list of numeric product ids. Each field is read and written only through its
 * own plain getter and setter, with no checks.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class DouStoreActivityConfigData implements Serializable {


    String remarks;
    String title;
    String background_color;
    String page_type;
    String sectionid;
    String activity_id;
    /**
     * Defaults to the string "1" rather than null, so an instance whose setter is never called
     * still reports "1".
     */
    String show_live_hom_btn = "1";
    /**
     * Starts as an empty list, so getProducts returns a list even before any setter runs;
     * setProducts stores the reference it is given, null included.
     */
    ArrayList<Long> products =new ArrayList<>();
    String img;

    public String getActivity_id() {
        return activity_id;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getImg() {
        return img;
    }

    public String getPage_type() {
        return page_type;
    }

    public ArrayList<Long> getProducts() {
        return products;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSectionid() {
        return sectionid;
    }

    public String getShow_live_hom_btn() {
        return show_live_hom_btn;
    }

    public String getTitle() {
        return title;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setProducts(ArrayList<Long> products) {
        this.products = products;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public void setShow_live_hom_btn(String show_live_hom_btn) {
        this.show_live_hom_btn = show_live_hom_btn;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

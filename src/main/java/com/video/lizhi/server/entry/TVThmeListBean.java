/*
 * Holds one decoded page of themed list data: a flat item list, two separate banner lists, a
 * numeric style, TVSectionList sections with a total page count, and navbar and column tab lists.
 * Each field is reached only through its own getter and setter, with no checks and no links
 * between fields.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class TVThmeListBean {

    private ArrayList<VideoThmeStyleModel> list;

    private ArrayList<BannerList> banner_list;

    /**
     * Kept apart from banner_list; the two are set and read independently, and nothing here merges
     * them.
     */
    private ArrayList<BannerList> new_banner_list;

    /**
     * An int here, while TVSectionList keeps its own style as a String.
     */
    private int style;

    private ArrayList<TVSectionList> section_list;

    /**
     * Primitive int, so an unset total reads 0, which callers cannot tell apart from a stored
     * zero.
     */
    private int section_total_page;

    private ArrayList<NavbarTabListModle> navbar_list;


    private ArrayList<ColumnTabListModle> column_list;

    public ArrayList<VideoThmeStyleModel> getList() {
        return list;
    }

    public void setList(ArrayList<VideoThmeStyleModel> list) {
        this.list = list;
    }

    public ArrayList<BannerList> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(ArrayList<BannerList> banner_list) {
        this.banner_list = banner_list;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public ArrayList<TVSectionList> getSection_list() {
        return section_list;
    }

    public void setSection_list(ArrayList<TVSectionList> section_list) {
        this.section_list = section_list;
    }

    public int getSection_total_page() {
        return section_total_page;
    }

    public void setSection_total_page(int section_total_page) {
        this.section_total_page = section_total_page;
    }

    public ArrayList<NavbarTabListModle> getNavbar_list() {
        return navbar_list;
    }

    public void setNavbar_list(ArrayList<NavbarTabListModle> navbar_list) {
        this.navbar_list = navbar_list;
    }

    public ArrayList<ColumnTabListModle> getColumn_list() {
        return column_list;
    }

    public void setColumn_list(ArrayList<ColumnTabListModle> column_list) {
        this.column_list = column_list;
    }

    public ArrayList<BannerList> getNew_banner_list() {
        return new_banner_list;
    }

    public void setNew_banner_list(ArrayList<BannerList> new_banner_list) {
        this.new_banner_list = new_banner_list;
    }
}

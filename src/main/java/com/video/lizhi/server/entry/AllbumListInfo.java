/*
 * Groups one record of text fields and an int with a banner list and a column list, storing and
 * returning each reference as given. Unlike the neighbouring classes it does not implement
 * Serializable. Its SpecialInfo is an inner, non-static class, so each SpecialInfo holds a hidden
 * reference to an AllbumListInfo and can only be created through one, as in outer.new
 * SpecialInfo().
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class AllbumListInfo {

    private SpecialInfo special_info;
    private ArrayList<BannerList> banner_list;
    private ArrayList<TVSectionList> column_list;

    public ArrayList<BannerList> getBanner_list() {
        return banner_list;
    }

    public ArrayList<TVSectionList> getColumn_list() {
        return column_list;
    }

    public SpecialInfo getSpecial_info() {
        return special_info;
    }

    public void setBanner_list(ArrayList<BannerList> banner_list) {
        this.banner_list = banner_list;
    }

    public void setColumn_list(ArrayList<TVSectionList> column_list) {
        this.column_list = column_list;
    }

    public void setSpecial_info(SpecialInfo special_info) {
        this.special_info = special_info;
    }

    /**
     * A different type from BannerList.SpecialInfo. Its fields are package-private, so code in
     * this package can read and write them without the setters.
     */
    public class SpecialInfo {

        String bg_color;
        String title_color;
        String subtitle_color;
        String font_color;
        String title;
        /**
         * An int that is 0 when unset. The String fields above start null, and no colour format is
         * checked on any of them.
         */
        int btnback;

        public String getBg_color() {
            return bg_color;
        }

        public int getBtnback() {
            return btnback;
        }

        public String getFont_color() {
            return font_color;
        }

        public String getSubtitle_color() {
            return subtitle_color;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_color() {
            return title_color;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public void setBtnback(int btnback) {
            this.btnback = btnback;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public void setSubtitle_color(String subtitle_color) {
            this.subtitle_color = subtitle_color;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }
    }

}

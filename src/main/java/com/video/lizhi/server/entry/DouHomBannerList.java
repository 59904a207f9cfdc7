/*
 * Groups a banner list and a column list; both start null and are stored and returned by
 * reference, so callers must null-check them and share the same list objects.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class DouHomBannerList {

    ArrayList<DouHomBannerListItem> banner_list;

    ArrayList<DouHomClumonListItem> column_list;


    public ArrayList<DouHomBannerListItem> getBanner_list() {
        return banner_list;
    }

    public ArrayList<DouHomClumonListItem> getColumn_list() {
        return column_list;
    }


    public void setBanner_list(ArrayList<DouHomBannerListItem> banner_list) {
        this.banner_list = banner_list;
    }

    public void setColumn_list(ArrayList<DouHomClumonListItem> column_list) {
        this.column_list = column_list;
    }
}

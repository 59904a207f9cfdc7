/*
 * Wraps a list of FilterTVBean items; getmFilterTVBeans and setmFilterTVBeans read and write the
 * field named list.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class FilterRootTVBean {
    public ArrayList<FilterTVBean> getmFilterTVBeans() {
        return list;
    }

    public void setmFilterTVBeans(ArrayList<FilterTVBean> mFilterTVBeans) {
        this.list = mFilterTVBeans;
    }

    ArrayList<FilterTVBean> list;
}

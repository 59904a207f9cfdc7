/*
 * Holds one page of FilterTVBean results with its page number; list is null and page is 0 until
 * their setters run.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class FilterResult {
    private ArrayList<FilterTVBean> list;
    private int page;

    public ArrayList<FilterTVBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public void setList(ArrayList<FilterTVBean> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

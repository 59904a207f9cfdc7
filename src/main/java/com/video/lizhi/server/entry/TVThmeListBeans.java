/*
 * Wraps a list of TVThmeListBean with an int page number; both are plain fields behind getter and
 * setter pairs.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class TVThmeListBeans {

    private ArrayList<TVThmeListBean> list;
    private int page;

    public ArrayList<TVThmeListBean> getList() {
        return list;
    }

    public void setList(ArrayList<TVThmeListBean> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

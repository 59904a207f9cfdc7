/*
 * Pairs a page number with a list of VideoThmeStyleModel items. page defaults to 0, list starts
 * null, and setList keeps the given list object.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class VideoThmeStyleModels {

    private int page;
    private ArrayList<VideoThmeStyleModel> list;

    public ArrayList<VideoThmeStyleModel> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public void setList(ArrayList<VideoThmeStyleModel> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

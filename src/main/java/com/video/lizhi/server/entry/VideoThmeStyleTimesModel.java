/*
 * Pairs a time_name label with a list of VideoThmeStyleModel items held in tvlist. Its accessors
 * are named getTv_list and setTv_list, so the field name and the property name differ.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class VideoThmeStyleTimesModel {

    private String time_name;
    private ArrayList<VideoThmeStyleModel> tvlist;

    public String getTime_name() {
        return time_name;
    }

    public ArrayList<VideoThmeStyleModel> getTv_list() {
        return tvlist;
    }

    public void setTime_name(String time_name) {
        this.time_name = time_name;
    }

    public void setTv_list(ArrayList<VideoThmeStyleModel> tvlist) {
        this.tvlist = tvlist;
    }
}

/*
 * Wraps one ArrayList of VideoThmeStyleModel; getList returns the stored list, or null when
 * setList was never called.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class GuessYouLikeInfo {
    public ArrayList<VideoThmeStyleModel> getList() {
        return list;
    }

    public void setList(ArrayList<VideoThmeStyleModel> list) {
        this.list = list;
    }

    private ArrayList<VideoThmeStyleModel>list;
}

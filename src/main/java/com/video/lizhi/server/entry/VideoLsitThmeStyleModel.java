/*
 * Wraps an ArrayList of VideoThmeStyleModel items. The list is null until setList stores one, and
 * the reference is kept as given.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoLsitThmeStyleModel implements Serializable {
    ArrayList<VideoThmeStyleModel> list;

    public ArrayList<VideoThmeStyleModel> getList() {
        return list;
    }

    public void setList(ArrayList<VideoThmeStyleModel> list) {
        this.list = list;
    }
}

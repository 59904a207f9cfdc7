/*
 * Serializable wrapper around a list of GSYVideoModel items; the list stays null until setList is
 * called.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class ExoListBean implements Serializable {

    private ArrayList<GSYVideoModel> list ;


    public ArrayList<GSYVideoModel> getList() {
        return list;
    }

    public void setList(ArrayList<GSYVideoModel> list) {
        this.list = list;
    }


}

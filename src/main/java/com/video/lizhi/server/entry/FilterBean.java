package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One filter of the video library: its key and the chosen values.
 */
public class FilterBean implements Serializable {
    private String name;
    private ArrayList<String> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }
}

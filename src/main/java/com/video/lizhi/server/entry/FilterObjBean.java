package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * A filter group as the server sends it; values stay raw JSON.
 */
public class FilterObjBean implements Serializable {
    private String name;
    private Object values;

    public String getName() {
        return name;
    }

    public Object getValues() {
        return values;
    }
}

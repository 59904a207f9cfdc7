package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * A tab of the home screen.
 */
public class VideoTabsInfo implements Serializable {
    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}

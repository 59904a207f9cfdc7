package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An industry group of the industry picker and its items.
 */
public class IndustryInfo implements Serializable {
    private String title;
    private ArrayList<IndastryItem> content;

    public String getTitle() {
        return title;
    }

    public ArrayList<IndastryItem> getContent() {
        return content;
    }

    public static class IndastryItem implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

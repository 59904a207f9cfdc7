package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The shop home's tab menu.
 */
public class DouHomListTab implements Serializable {
    private ArrayList<menuList> menu_list;

    public ArrayList<menuList> getMenu_list() {
        return menu_list;
    }

    public static class menuList implements Serializable {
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

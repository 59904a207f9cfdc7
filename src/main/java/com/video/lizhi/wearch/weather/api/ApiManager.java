package com.video.lizhi.wearch.weather.api;

/**
 * The weather screen's places.
 */
public class ApiManager {

    /** A city in the saved-city list: its location id, its name, and whether it is marked for deletion. */
    public static class Area {
        public String id;
        public String name_cn;
        public boolean ischeck;
    }
}

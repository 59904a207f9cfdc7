/*
 * Holds a list of DateInfo entries, each with three String fields, behind plain accessors.
 * DateInfo's fields are package-private, and every value, including duration and FSIZE, stays a
 * String, so numeric use requires parsing. Neither class implements Serializable.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class SubsectionVideoInfo {
    // field names match the server's JSON keys
    private ArrayList<DateInfo> V;

    /**
     * Returns the stored list reference, which is null until setV is called. Mutating the returned
     * list changes this object.
     */
    public ArrayList<DateInfo> getV() {
        return V;
    }

    public void setV(ArrayList<DateInfo> segments) {
        this.V = segments;
    }

    public static class DateInfo {
        String C;
        String duration;
        String FSIZE;

        public String getC() {
            return C;
        }

        public String getDuration() {
            return duration;
        }

        public String getFSIZE() {
            return FSIZE;
        }

        public void setC(String url) {
            this.C = url;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setFSIZE(String FSIZE) {
            this.FSIZE = FSIZE;
        }
    }
}

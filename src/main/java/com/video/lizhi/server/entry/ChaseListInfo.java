/*
 * Holds two lists side by side: list, a list of VideoModel lists, and day_list, one day and week
 * string per entry. The accessors hand back and replace the stored list references directly.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class ChaseListInfo {

    /**
     * Nothing here keeps list and day_list the same length or matched by index.
     */
    ArrayList<ArrayList<VideoModel>> list;
    ArrayList<DayList>day_list;

    public static class DayList{
        String day;
        String week;

        public String getDay() {
            return day;
        }

        public String getWeek() {
            return week;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }

    public ArrayList<DayList> getDay_list() {
        return day_list;
    }

    public ArrayList<ArrayList<VideoModel>> getList() {
        return list;
    }

    public void setDay_list(ArrayList<DayList> day_list) {
        this.day_list = day_list;
    }

    public void setList(ArrayList<ArrayList<VideoModel>> list) {
        this.list = list;
    }
}

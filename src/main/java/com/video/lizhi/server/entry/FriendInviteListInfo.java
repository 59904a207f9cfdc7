/*
 * Holds a Title header with eight string fields and a list of rows typed FriendListInfo.List,
 * reusing the row class defined in FriendListInfo rather than one of its own. Both top-level
 * fields start null. getList hands back the stored ArrayList itself, so changes a caller makes to
 * it are seen by this object. This Title is its own class, separate from FriendListInfo.Title,
 * though it repeats that class's four fields cumulative, actual, expect and active and adds four
 * more.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class FriendInviteListInfo {

    private Title title;

    /**
     * Returns the same list reference given to setList, or null if setList was never called.
     */
    public ArrayList<FriendListInfo.List> getList() {
        return list;
    }

    public void setList(ArrayList<FriendListInfo.List> list) {
        this.list = list;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour.
     */
    private ArrayList<FriendListInfo.List> list;

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }


    /**
     * Static nested; its fields are package-private strings, each null until set.
     */
    public static class Title {

        String logo;
        String face_to_face_img;
        String cumulative;
        String actual;
        String expect;
        String active;
        String share_links;
        String activities_that;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getFace_to_face_img() {
            return face_to_face_img;
        }

        public void setFace_to_face_img(String face_to_face_img) {
            this.face_to_face_img = face_to_face_img;
        }

        public String getCumulative() {
            return cumulative;
        }

        public void setCumulative(String cumulative) {
            this.cumulative = cumulative;
        }

        public String getActual() {
            return actual;
        }

        public void setActual(String actual) {
            this.actual = actual;
        }

        public String getExpect() {
            return expect;
        }

        public void setExpect(String expect) {
            this.expect = expect;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getShare_links() {
            return share_links;
        }

        public void setShare_links(String share_links) {
            this.share_links = share_links;
        }

        public String getActivities_that() {
            return activities_that;
        }

        public void setActivities_that(String activities_that) {
            this.activities_that = activities_that;
        }
    }


}

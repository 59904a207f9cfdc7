/*
 * Pairs a Title summary of four string fields with an ArrayList of List rows, each row holding
 * twelve string fields. Both top-level fields are null until set, and getList returns the stored
 * list object, so edits made through it change this object's state. The nested class named List
 * shadows java.util.List everywhere in this file, so an unqualified List here means the row class;
 * code needing the collection interface must write java.util.List. FriendInviteListInfo reuses the
 * row type as FriendListInfo.List.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class FriendListInfo {

    private Title title;

    /**
     * ArrayList<List> here means a list of the nested row class, not of java.util.List.
     */
    public ArrayList<List> getList() {
        return list;
    }

    public void setList(ArrayList<List> list) {
        this.list = list;
    }

    private ArrayList<List> list;

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    /**
     * Static nested summary of four string fields; nothing here relates their values to one
     * another or to the rows in list.
     */
    public static class Title {

        String cumulative;
        String actual;
        String expect;
        String active;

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
    }

    /**
     * Static nested row type; its name hides java.util.List inside this file, and outside code
     * refers to it as FriendListInfo.List.
     */
    public static class List {

        String id;
        String uid;
        String dstuid;
        /**
         * completed_progress and the_progress are independent strings; no code here derives one
         * from the other or keeps them in step.
         */
        String completed_progress;
        String completion_date;
        String the_progress;
        String invite_time;
        String nickname;
        String headerimage;
        String status;
        String ways_to_convert;
        /**
         * Held as text; a caller must parse it, for example new BigDecimal("1.50"), before doing
         * any arithmetic, and that call throws on null or malformed input.
         */
        String amount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getDstuid() {
            return dstuid;
        }

        public void setDstuid(String dstuid) {
            this.dstuid = dstuid;
        }

        public String getCompleted_progress() {
            return completed_progress;
        }

        public void setCompleted_progress(String completed_progress) {
            this.completed_progress = completed_progress;
        }

        public String getCompletion_date() {
            return completion_date;
        }

        public void setCompletion_date(String completion_date) {
            this.completion_date = completion_date;
        }

        public String getThe_progress() {
            return the_progress;
        }

        public void setThe_progress(String the_progress) {
            this.the_progress = the_progress;
        }

        public String getInvite_time() {
            return invite_time;
        }

        public void setInvite_time(String invite_time) {
            this.invite_time = invite_time;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeaderimage() {
            return headerimage;
        }

        public void setHeaderimage(String headerimage) {
            this.headerimage = headerimage;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getWays_to_convert() {
            return ways_to_convert;
        }

        public void setWays_to_convert(String ways_to_convert) {
            this.ways_to_convert = ways_to_convert;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}

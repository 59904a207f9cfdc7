/*
 * Plain mutable holder for one comment's fields, all kept as strings, plus an optional nested
 * MainComment that carries a second comment's time, content and nickname. Each getter returns its
 * field as stored and each setter overwrites it, with no checks, defaults or conversions, so every
 * field stays null until it is set. Flag-like values such as can_delete and is_author are strings,
 * so callers must compare their text rather than test a boolean.
 */
package com.video.lizhi.server.entry;

public class ForumCommentInfo {

    private String can_delete;
    private String comment_id;
    private String comment_time;
    private String content;
    private String device_id;
    private String head_img;
    private String is_author;
    /**
     * Null until setMain_comment is called; readers must check it before using its getters.
     */
    private MainComment main_comment;
    private String nickname;

    public String getCan_delete() {
        return can_delete;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getContent() {
        return content;
    }

    /**
     * The accessor pair is named getDeviceid/setDeviceid, without the underscore of the field
     * device_id; both read and write that one field.
     */
    public String getDeviceid() {
        return device_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getIs_author() {
        return is_author;
    }

    public MainComment getMain_comment() {
        return main_comment;
    }

    public String getNickname() {
        return nickname;
    }

    public void setCan_delete(String can_delete) {
        this.can_delete = can_delete;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceid(String deviceid) {
        this.device_id = deviceid;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setIs_author(String is_author) {
        this.is_author = is_author;
    }

    public void setMain_comment(MainComment main_comment) {
        this.main_comment = main_comment;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    /**
     * Static nested, so it can be built without an enclosing ForumCommentInfo; its three fields
     * are null until their setters run.
     */
    public static class MainComment {

        private String comment_time;
        private String content;
        private String nickname;

        public String getComment_time() {
            return comment_time;
        }

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public void setComment_time(String comment_time) {
            this.comment_time = comment_time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}

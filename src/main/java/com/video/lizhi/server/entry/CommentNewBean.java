/*
 * Serializable record of a comment shown with its author: ids, nickname, two avatar strings,
 * content, time, counters and two finish flags as ints, plus an untyped sub_comment. Sub_Comment
 * is a nested Serializable pair of content and nickname. Accessors store and return values
 * unchanged.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class CommentNewBean implements Serializable{

    private String uid;
    private String comment_id;
    private String nickname;
    /**
     * The three int fields default to 0 when never set, so a 0 cannot be told apart from a missing
     * value.
     */
    private int comment_count;
    private int idcard_finish;
    private int firm_finish;
    private String content;
    private String comment_time;
    private String headerimage;
    private String headerimage_bz;
    /**
     * Declared as Object, so callers must check its runtime type before casting; nothing here ties
     * it to Sub_Comment.
     */
    private Object sub_comment;

    public String getHeaderimage() {
        return headerimage;
    }

    public void setHeaderimage(String headerimage) {
        this.headerimage = headerimage;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getIdcard_finish() {
        return idcard_finish;
    }

    public void setIdcard_finish(int idcard_finish) {
        this.idcard_finish = idcard_finish;
    }

    public int getFirm_finish() {
        return firm_finish;
    }

    public void setFirm_finish(int firm_finish) {
        this.firm_finish = firm_finish;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getHeaderimage_bz() {
        return headerimage_bz;
    }

    public void setHeaderimage_bz(String headerimage_bz) {
        this.headerimage_bz = headerimage_bz;
    }

    /**
     * Returns the stored reference as is; no conversion to Sub_Comment happens here.
     */
    public Object getSub_comment() {
        return sub_comment;
    }

    public void setSub_comment(Object sub_comment) {
        this.sub_comment = sub_comment;
    }

    /**
     * Static nested, so instances are created without an enclosing CommentNewBean, and
     * Serializable, so it can travel inside the outer object when that is serialized.
     */
    public static class Sub_Comment implements Serializable{

        private String content;
        private String nickname;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }


}

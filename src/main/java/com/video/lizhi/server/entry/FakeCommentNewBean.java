/*
 * Serializable data for one displayed comment: avatar image and name, a comment time string, the
 * text, and an int index, each with a plain getter and setter.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class FakeCommentNewBean implements Serializable {

    String avatar_img;
    String avatar_name;
    /**
     * Held as a string as given; nothing here parses or formats the time.
     */
    String comment_time;
    String content;
    /**
     * An int, so it reads 0 when never set.
     */
    int index;

    public String getAvatar_img() {
        return avatar_img;
    }

    public String getAvatar_name() {
        return avatar_name;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public void setAvatar_img(String avatar_img) {
        this.avatar_img = avatar_img;
    }

    public void setAvatar_name(String avatar_name) {
        this.avatar_name = avatar_name;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

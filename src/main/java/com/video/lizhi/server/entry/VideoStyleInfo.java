/*
 * Carries two counts as text and a list of strings, and each getter and setter stores or returns
 * its field as given. The class is not Serializable, and ask_type stays null until setAsk_type is
 * called.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class VideoStyleInfo {

    private String all_ask_count;
    private ArrayList<String> ask_type;
    private String reply_count;

    public String getAll_ask_count() {
        return all_ask_count;
    }

    public ArrayList<String> getAsk_type() {
        return ask_type;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setAll_ask_count(String all_ask_count) {
        this.all_ask_count = all_ask_count;
    }

    public void setAsk_type(ArrayList<String> ask_type) {
        this.ask_type = ask_type;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }
}

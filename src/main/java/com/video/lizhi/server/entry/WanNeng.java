/*
 * Bundles the settings for one outgoing request: a URL, a type string, header and data maps, JSON
 * and put text, signdata and the postCcie fields. Each getter and setter stores or returns its
 * value unchanged. The fields are package-private, so code in the same package can read them
 * without the accessors. postCcie defaults to 0 and every other field to null, and nothing checks
 * that the fields fit together, such as postData being present for a given postType.
 */
package com.video.lizhi.server.entry;

import java.util.HashMap;

public class WanNeng {
    String postUrl;
    String postCciePassWord;
    String postCcieData;
    int postCcie = 0;
    String postType;
    String josnData;
    String putData;
    /**
     * setPostData and setPostHeader keep the caller's map objects, so later edits to those maps
     * show through the getters.
     */
    HashMap<String, String> postData;
    HashMap<String, String> postHeader;

    String signdata;

    public String getJosnData() {
        return josnData;
    }

    public int getPostCcie() {
        return postCcie;
    }

    public String getPostCcieData() {
        return postCcieData;
    }

    public String getPostCciePassWord() {
        return postCciePassWord;
    }

    public HashMap<String, String> getPostData() {
        return postData;
    }

    public HashMap<String, String> getPostHeader() {
        return postHeader;
    }

    public String getPostType() {
        return postType;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getPutData() {
        return putData;
    }

    public String getSigndata() {
        return signdata;
    }

    public void setJosnData(String josnData) {
        this.josnData = josnData;
    }

    public void setPostCcie(int postCcie) {
        this.postCcie = postCcie;
    }

    public void setPostCcieData(String postCcieData) {
        this.postCcieData = postCcieData;
    }

    public void setPostCciePassWord(String postCciePassWord) {
        this.postCciePassWord = postCciePassWord;
    }

    public void setPostData(HashMap<String, String> postData) {
        this.postData = postData;
    }

    public void setPostHeader(HashMap<String, String> postHeader) {
        this.postHeader = postHeader;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setPutData(String putData) {
        this.putData = putData;
    }

    public void setSigndata(String signdata) {
        this.signdata = signdata;
    }
}

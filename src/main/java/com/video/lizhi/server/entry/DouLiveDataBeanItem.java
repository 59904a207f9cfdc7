/*
 * Holds one live-room author entry: text fields for the author, room and averages, a list of
 * category strings, a list of DouLiveDataBeanItemProducts and an untyped lottery_products value.
 * Fields are package-private and the accessors only assign and return, so lists and objects are
 * shared by reference with whoever set them. Every field is null until set.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class DouLiveDataBeanItem {
    String author_buyin_id;
    /**
     * create_time is plain text with no format enforced, so time comparisons need parsing first.
     */
    String create_time;
    String room_id;
    /**
     * The category list is not copied; changes through the returned list affect this item, and a
     * null check is needed before iterating.
     */
    ArrayList<String> product_category;
    /**
     * Averages, counts and levels are strings, so sums or ranking need parsing; as text, "9" sorts
     * after "10".
     */
    String average_gmv;
    /**
     * is_live and is_ecom are text flags compared as strings.
     */
    String is_live;
    String average_commission_rate;
    String author_pic;//头像
    String author_level;
    String is_ecom;
    String author_name;
    String online_num;
    String gender;
    /**
     * Declared as Object, so its shape is not fixed here; a caller must check the runtime type
     * before casting, or a ClassCastException follows.
     */
    Object lottery_products;
    /**
     * Holds this room's product entries by reference; an empty list and null are different states,
     * and either can be stored.
     */
    ArrayList<DouLiveDataBeanItemProducts> products;
    String ext;
    String author_openid;
    String fans_num;

    public String getAuthor_buyin_id() {
        return author_buyin_id;
    }

    public String getAuthor_level() {
        return author_level;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_openid() {
        return author_openid;
    }

    public String getAuthor_pic() {
        return author_pic;
    }

    public String getAverage_commission_rate() {
        return average_commission_rate;
    }

    public String getAverage_gmv() {
        return average_gmv;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExt() {
        return ext;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getGender() {
        return gender;
    }

    public String getIs_ecom() {
        return is_ecom;
    }

    public String getIs_live() {
        return is_live;
    }

    public Object getLottery_products() {
        return lottery_products;
    }

    public String getOnline_num() {
        return online_num;
    }

    public ArrayList<String> getProduct_category() {
        return product_category;
    }

    public ArrayList<DouLiveDataBeanItemProducts> getProducts() {
        return products;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setAuthor_buyin_id(String author_buyin_id) {
        this.author_buyin_id = author_buyin_id;
    }

    public void setAuthor_level(String author_level) {
        this.author_level = author_level;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setAuthor_openid(String author_openid) {
        this.author_openid = author_openid;
    }

    public void setAuthor_pic(String author_pic) {
        this.author_pic = author_pic;
    }

    public void setAverage_commission_rate(String average_commission_rate) {
        this.average_commission_rate = average_commission_rate;
    }

    public void setAverage_gmv(String average_gmv) {
        this.average_gmv = average_gmv;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIs_ecom(String is_ecom) {
        this.is_ecom = is_ecom;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public void setLottery_products(Object lottery_products) {
        this.lottery_products = lottery_products;
    }

    public void setOnline_num(String online_num) {
        this.online_num = online_num;
    }

    public void setProduct_category(ArrayList<String> product_category) {
        this.product_category = product_category;
    }

    public void setProducts(ArrayList<DouLiveDataBeanItemProducts> products) {
        this.products = products;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}

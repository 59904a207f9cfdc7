/*
 * Holds one product entry as plain text fields plus a list of image strings, filled and read only
 * through its setters and getters. No field has a default, so every getter returns null until the
 * matching setter has run. Nothing here checks or converts the values.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

/**
 * Every price, count, ratio and score here is a String, so ordering or arithmetic needs parsing
 * first; compared as text, "9".compareTo("10") is positive, which puts 9 after 10.
 */
public class DouActivityListItem {
    private String  product_id;
    private String  cover;
    /**
     * Kept as the caller's own list object: the setter stores the reference and the getter hands
     * back the same list, so adding to or clearing it through either side changes this item too.
     */
    private ArrayList<String>  imgs;
    private String  title;
    private String  order_num;
    private String  sales;//销量
    private String  cos_ratio;//优惠比例
    /**
     * price, cos_fee and coupon_price are independent strings; nothing here derives one from
     * another or checks that a coupon value stays below the price.
     */
    private String  cos_fee;//优惠价
    private String  price;//价格
    private String  coupon_price;//优惠券价格
    private String  shop_name;
    /**
     * in_stock and the is_/has_ fields below are text, not booleans, so a test must compare string
     * values, and null means the setter was never called.
     */
    private String  in_stock;
    /**
     * The three category ids are set separately and never checked against each other, so an item
     * may carry a third_cid with no first_cid.
     */
    private String  third_cid;
    private String  second_cid;
    private String  first_cid;
    private String comment_num;//商家评论
    private String view_num;
    /**
     * Score and logistics values stay as text; a caller averaging them must parse each one and
     * decide how to treat null or non-numeric entries.
     */
    private String comment_score;//评分
    private String logistics_info;//物流分
    private String is_assured;
    private String has_sxt;
    private String detail_url;
    private String shop_id;
    private String is_kol_product;
    private String kol_num;

    /**
     * Getters and setters are bare field accesses with no validation, so a bad value set here is
     * returned unchanged.
     */
    public String getComment_num() {
        return comment_num;
    }

    public String getComment_score() {
        return comment_score;
    }

    public String getCos_fee() {
        return cos_fee;
    }

    public String getCos_ratio() {
        return cos_ratio;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getCover() {
        return cover;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getFirst_cid() {
        return first_cid;
    }

    public String getHas_sxt() {
        return has_sxt;
    }

    /**
     * Returns null when setImgs was never called, so a loop over the result needs a null check
     * first.
     */
    public ArrayList<String> getImgs() {
        return imgs;
    }

    public String getIn_stock() {
        return in_stock;
    }

    public String getIs_assured() {
        return is_assured;
    }

    public String getIs_kol_product() {
        return is_kol_product;
    }

    public String getKol_num() {
        return kol_num;
    }

    public String getLogistics_info() {
        return logistics_info;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getSales() {
        return sales;
    }

    public String getSecond_cid() {
        return second_cid;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getThird_cid() {
        return third_cid;
    }

    public String getTitle() {
        return title;
    }

    public String getView_num() {
        return view_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setComment_score(String comment_score) {
        this.comment_score = comment_score;
    }

    public void setCos_fee(String cos_fee) {
        this.cos_fee = cos_fee;
    }

    public void setCos_ratio(String cos_ratio) {
        this.cos_ratio = cos_ratio;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setFirst_cid(String first_cid) {
        this.first_cid = first_cid;
    }

    public void setHas_sxt(String has_sxt) {
        this.has_sxt = has_sxt;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public void setIn_stock(String in_stock) {
        this.in_stock = in_stock;
    }

    public void setIs_assured(String is_assured) {
        this.is_assured = is_assured;
    }

    public void setIs_kol_product(String is_kol_product) {
        this.is_kol_product = is_kol_product;
    }

    public void setKol_num(String kol_num) {
        this.kol_num = kol_num;
    }

    public void setLogistics_info(String logistics_info) {
        this.logistics_info = logistics_info;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setSecond_cid(String second_cid) {
        this.second_cid = second_cid;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setThird_cid(String third_cid) {
        this.third_cid = third_cid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}

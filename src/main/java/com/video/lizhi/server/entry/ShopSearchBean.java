/*
 * Carries one product entry from a search result. It shares the detail bean's pricing, category,
 * stock and shop fields under the same names and types, adds activity_id and ext, and has none of
 * the comment, statistics, score, image or counter fields. Each setter overwrites one field and
 * each getter returns it, with no validation or derived values, so unset fields read as 0, false
 * or null. It is Serializable with no declared serialVersionUID, so any field change alters the
 * derived id and breaks reading earlier serialized instances.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * 商品搜索
 */
public class ShopSearchBean implements Serializable {


    private int activity_id;
    private int cos_fee;
    private int cos_ratio;
    private int coupon_price;
    private String cover;
    private String detail_url;
    /**
     * This is a free-form String carried through unchanged. The class neither parses nor checks
     * it.
     */
    private String ext;
    private int first_cid;
    private boolean in_stock;
    private boolean is_kol_product;
    private int price;
    /**
     * This is a long, as ShopDetailBean.product_id is. A search hit's id can therefore go to code
     * that expects the detail bean's id without narrowing.
     */
    private long product_id;
    private int sales;
    private int second_cid;
    private int shop_id;
    private String shop_name;
    private int third_cid;
    private String title;


    public int getActivity_id() {
        return activity_id;
    }

    public int getCos_fee() {
        return cos_fee;
    }

    public int getCos_ratio() {
        return cos_ratio;
    }

    public int getCoupon_price() {
        return coupon_price;
    }

    public String getCover() {
        return cover;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getExt() {
        return ext;
    }

    public int getFirst_cid() {
        return first_cid;
    }

    public int getPrice() {
        return price;
    }

    public long getProduct_id() {
        return product_id;
    }

    public int getSales() {
        return sales;
    }

    public int getSecond_cid() {
        return second_cid;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getThird_cid() {
        return third_cid;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIn_stock() {
        return in_stock;
    }

    public boolean isIs_kol_product() {
        return is_kol_product;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setCos_fee(int cos_fee) {
        this.cos_fee = cos_fee;
    }

    public void setCos_ratio(int cos_ratio) {
        this.cos_ratio = cos_ratio;
    }

    public void setCoupon_price(int coupon_price) {
        this.coupon_price = coupon_price;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFirst_cid(int first_cid) {
        this.first_cid = first_cid;
    }

    public void setIn_stock(boolean in_stock) {
        this.in_stock = in_stock;
    }

    public void setIs_kol_product(boolean is_kol_product) {
        this.is_kol_product = is_kol_product;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSecond_cid(int second_cid) {
        this.second_cid = second_cid;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setThird_cid(int third_cid) {
        this.third_cid = third_cid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

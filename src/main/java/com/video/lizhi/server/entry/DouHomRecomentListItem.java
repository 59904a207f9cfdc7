/*
 * Holds one recommended product entry as eighteen String fields, the same set as DouHomListItem
 * plus second_cid. The fields are package-private, so classes in this package can read and write
 * them without the accessors, which only assign and return. Nothing is parsed or validated, and
 * each field reads null until assigned.
 */
package com.video.lizhi.server.entry;

public class DouHomRecomentListItem {
    String  product_id;
    String  title;
    String  cover;
    /**
     * Price and ratio values are strings; numeric order needs parsing because text order puts "10"
     * before "9".
     */
    String  price;
    String  cos_ratio;
    String  sales;
    String  coupon_price;
    /**
     * All three category levels are kept but never checked against each other.
     */
    String  first_cid;
    String  second_cid;
    String  third_cid;
    String  activity_id;
    /**
     * in_stock and is_kol_product are text flags compared as strings, not booleans.
     */
    String  in_stock;
    String  shop_id;
    String  shop_name;
    String  detail_url;
    String  cos_fee;
    String  is_kol_product;
    /**
     * ext stays a raw string; no structure is parsed from it here.
     */
    String  ext;

    /**
     * Because the accessors only pass values through, a direct package-level field write and a
     * setter call behave the same.
     */
    public String getActivity_id() {
        return activity_id;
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

    public String getExt() {
        return ext;
    }

    public String getFirst_cid() {
        return first_cid;
    }

    public String getIn_stock() {
        return in_stock;
    }

    public String getIs_kol_product() {
        return is_kol_product;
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

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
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

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFirst_cid(String first_cid) {
        this.first_cid = first_cid;
    }

    public void setIn_stock(String in_stock) {
        this.in_stock = in_stock;
    }

    public void setIs_kol_product(String is_kol_product) {
        this.is_kol_product = is_kol_product;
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
}

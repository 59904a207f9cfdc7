/*
 * Holds one product entry under a live-room item as twenty-two String fields, reached through
 * plain getters and setters, or directly by package code since the fields are package-private.
 * Category ids and names come as separate cid and cname pairs for three levels, and nothing keeps
 * a pair consistent. No value is parsed or validated; each reads null until set.
 */
package com.video.lizhi.server.entry;

public class DouLiveDataBeanItemProducts {
    /**
     * cos_fee, cos_ratio, coupon_price and price are text; compare them only after parsing, since
     * "9".compareTo("10") is positive.
     */
    String cos_fee;
    /**
     * ext is an opaque string that this class passes through unchanged.
     */
    String ext;
    /**
     * old_fans_cos_ratio sits beside cos_ratio with no rule here on which applies; both are kept
     * as given.
     */
    String old_fans_cos_ratio;
    /**
     * is_explaining, in_stock and has_given_product are text flags, so tests compare strings, and
     * null means never set.
     */
    String is_explaining;
    String cos_ratio;
    /**
     * Setting first_cid does not update first_cname, and the same holds for the second and third
     * levels, so a changed id needs its name set too.
     */
    String first_cid;
    String first_cname;
    String third_cid;
    String third_cname;
    String coupon_price;
    /**
     * sales is text; a total over many products must parse each value and handle null or
     * non-numeric text.
     */
    String sales;
    String product_id;
    String title;
    String second_cname;
    String detail_url;
    String shop_id;
    String cover;
    String in_stock;
    String price;
    String has_given_product;
    String second_cid;
    String shop_name;

    /**
     * Getters return the stored reference and add no default, formatting or trimming.
     */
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

    public String getFirst_cname() {
        return first_cname;
    }

    public String getHas_given_product() {
        return has_given_product;
    }

    public String getIn_stock() {
        return in_stock;
    }

    public String getIs_explaining() {
        return is_explaining;
    }

    public String getOld_fans_cos_ratio() {
        return old_fans_cos_ratio;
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

    public String getSecond_cname() {
        return second_cname;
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

    public String getThird_cname() {
        return third_cname;
    }

    public String getTitle() {
        return title;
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

    public void setFirst_cname(String first_cname) {
        this.first_cname = first_cname;
    }

    public void setHas_given_product(String has_given_product) {
        this.has_given_product = has_given_product;
    }

    public void setIn_stock(String in_stock) {
        this.in_stock = in_stock;
    }

    public void setIs_explaining(String is_explaining) {
        this.is_explaining = is_explaining;
    }

    public void setOld_fans_cos_ratio(String old_fans_cos_ratio) {
        this.old_fans_cos_ratio = old_fans_cos_ratio;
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

    public void setSecond_cname(String second_cname) {
        this.second_cname = second_cname;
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

    public void setThird_cname(String third_cname) {
        this.third_cname = third_cname;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

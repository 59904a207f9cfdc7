/*
 * Plain Serializable record of one product entry: id, cover, title, sales, price and shop name,
 * read and written only through its accessors with no checks.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class CollectHisBean implements Serializable {

    /**
     * Held as a long, so ids beyond the int range fit; price and sales below are plain ints and
     * default to 0 when unset.
     */
    private long product_id;
    private String cover;
    private String title;
    private int sales;
    private int price;
    private String shop_name;

    public String getCover() {
        return cover;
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

    public String getShop_name() {
        return shop_name;
    }

    public String getTitle() {
        return title;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

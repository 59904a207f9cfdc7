package com.jd.ad.sdk.dl.model;

/**
 * 广告附加信息
 */
public class JADExtra {
    private double price;

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * 出价（分），小数部分舍去
     */
    public int getPrice() {
        return (int) price;
    }
}

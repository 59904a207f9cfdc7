package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import e.k.a.c.p.a_2;

import java.io.Serializable;

/**
 * Daily high and low temperatures, kept as strings.
 */
public class Tmp implements Serializable {
    /**
     * max comes from n() and min from o().
     */
    public Tmp(a_2.a_3 forecast) {
        max=forecast.n();
        min=forecast.o();
    }

    public Tmp() {

    }

    /*最高温度*/
    @Expose
    @SerializedName("max")
    public String max;
    /*最低温度*/
    @Expose
    @SerializedName("min")
    public String min;


    private static final long serialVersionUID = 2217337469703819836L;


}

package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import e.k.a.c.b_2;

import java.io.Serializable;

/**
 * Dressing index, built from the entry typed "3".
 */
public class Drsg implements Serializable {
    public Drsg() {

    }

    /**
     * brf comes from a() and txt from e().
     */
    public Drsg(b_2.a_2 lifeIndex) {
        brf=lifeIndex.a();
        txt=lifeIndex.e();
    }

    /*穿衣指数简介 */
    @Expose
    @SerializedName("brf")
    public String brf;
    /*穿衣指数详细描述 */
    @Expose
    @SerializedName("txt")
    public String txt;


    private static final long serialVersionUID = -8057157411680581237L;



}

package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import e.k.a.c.b_2;

import java.io.Serializable;

/**
 * Comfort index: a short label and a long text.
 */
public class Comf implements Serializable {
    public Comf() {

    }

    /**
     * brf comes from a() and txt from e(), as in the other index classes.
     */
    public Comf(b_2.a_2 lifeIndex) {
        brf=lifeIndex.a();
        txt=lifeIndex.e();
    }

    /*舒适度指数简介 brief*/
    @Expose
    @SerializedName("brf")
    public String brf;
    /*舒适度指数详细描述 txt*/
    @Expose
    @SerializedName("txt")
    public String txt;


    private static final long serialVersionUID = 2656543812334203419L;




}

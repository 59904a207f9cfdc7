package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import e.k.a.c.b_2;

import java.io.Serializable;

/**
 * Travel index, built from the entry typed "6".
 */
public class Trav implements Serializable {
    public Trav() {

    }
    /**
     * brf comes from a() and txt from e().
     */
    public Trav(b_2.a_2 lifeIndex) {
        brf=lifeIndex.a();
        txt=lifeIndex.e();
    }

    /*旅游指数简介 */
    @Expose
    @SerializedName("brf")
    public String brf;
    /*旅游指数详细描述。*/
    @Expose
    @SerializedName("txt")
    public String txt;


    private static final long serialVersionUID = 3639679505779111846L;


}

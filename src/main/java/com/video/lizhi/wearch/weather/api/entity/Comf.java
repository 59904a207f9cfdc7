package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.LifeIndexResult;

import java.io.Serializable;

/**
 * Comfort index: a short label and a long text.
 */
public class Comf implements Serializable {
    public Comf() {

    }

    /**
     * brf comes from getTempMax() and txt from getSunrise(), as in the other index classes.
     */
    public Comf(LifeIndexResult.DailyItem lifeIndex) {
        brf=lifeIndex.getTempMax();
        txt=lifeIndex.getSunrise();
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

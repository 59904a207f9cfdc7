package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.LifeIndexResult;

import java.io.Serializable;

/**
 * UV index: a short label and a long text.
 */
public class Uv implements Serializable {
    public Uv() {

    }

    /**
     * brf comes from getTempMax() and txt from getSunrise(), as in the other index classes.
     */
    public Uv(LifeIndexResult.DailyItem lifeIndex) {
        brf=lifeIndex.getTempMax();
        txt=lifeIndex.getSunrise();
    }

    /*紫外线指数简介 brief*/
    @Expose
    @SerializedName("brf")
    public String brf;
    /*紫外线指数详细描述 txt*/
    @Expose
    @SerializedName("txt")
    public String txt;






}

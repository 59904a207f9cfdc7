/*
 * Index entry with a brief and a text, built from a daily life-index item by taking brf from
 * getTempMax() and txt from getSunrise().
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.LifeIndexResult;

import java.io.Serializable;

public class Cw implements Serializable {
    public Cw() {

    }

    public Cw(LifeIndexResult.DailyItem lifeIndex) {
        brf=lifeIndex.getTempMax();
        txt=lifeIndex.getSunrise();
    }

    /*洗车指数简介。*/
    @Expose
    @SerializedName("brf")
    public String brf;
    /*洗车指数详细描述。*/
    @Expose
    @SerializedName("txt")
    public String txt;


    private static final long serialVersionUID = 5891282439346796286L;



}

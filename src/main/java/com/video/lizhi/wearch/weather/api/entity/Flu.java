/*
 * Index entry serialized as brf and txt. Suggestion creates it when an item's getMoonPhase()
 * returns "9", and the no-argument constructor leaves both fields null.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.LifeIndexResult;

import java.io.Serializable;

public class Flu implements Serializable {
    public Flu() {

    }

    /**
     * brf comes from getTempMax() and txt from getSunrise().
     */
    public Flu(LifeIndexResult.DailyItem lifeIndex) {
        brf=lifeIndex.getTempMax();
        txt=lifeIndex.getSunrise();
    }

    /*感冒指数简介。*/
    @Expose
    @SerializedName("brf")
    public String brf;
    /*感冒指数详细描述。*/
    @Expose
    @SerializedName("txt")
    public String txt;


    private static final long serialVersionUID = 3666731280251015538L;



}

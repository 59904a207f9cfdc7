/*
 * Index entry serialized as brf and txt. Suggestion creates it when an item's getMoonPhase()
 * returns "1", and the no-argument constructor leaves both fields null.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.LifeIndexResult;

import java.io.Serializable;

public class Sport implements Serializable {
    public Sport() {

    }

    /**
     * brf comes from getTempMax() and txt from getSunrise().
     */
    public Sport(LifeIndexResult.DailyItem lifeIndex) {
        brf=lifeIndex.getTempMax();
        txt=lifeIndex.getSunrise();
    }

    /*运动指数简介 brief*/
    @Expose
    @SerializedName("brf")
    public String brf;
    /*运动指数详细描述。*/
    @Expose
    @SerializedName("txt")
    public String txt;


    private static final long serialVersionUID = -6765163004658641911L;




}

/*
 * Index entry serialized as brf and txt. Suggestion creates it when an item's getMoonPhase()
 * returns "6", and the no-argument constructor leaves both fields null.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.LifeIndexResult;

import java.io.Serializable;

public class Trav implements Serializable {
    public Trav() {

    }
    /**
     * brf comes from getTempMax() and txt from getSunrise().
     */
    public Trav(LifeIndexResult.DailyItem lifeIndex) {
        brf=lifeIndex.getTempMax();
        txt=lifeIndex.getSunrise();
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

/*
 * Daily maximum and minimum temperature strings, copied from a daily forecast item. The
 * no-argument constructor leaves both null for Gson.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.forecast.ForecastResult;

import java.io.Serializable;

public class Tmp implements Serializable {
    public Tmp(ForecastResult.DailyWeatherItem forecast) {
        max=forecast.getTempMax();
        min=forecast.getTempMin();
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

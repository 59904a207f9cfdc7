/*
 * Holds the sunrise and sunset strings for one day, copied from a daily forecast item by the first
 * constructor. The no-argument constructor leaves both fields null for Gson.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.forecast.ForecastResult;

import java.io.Serializable;

public class Astro implements Serializable {
    public Astro(ForecastResult.DailyWeatherItem forecast) {
        sr=forecast.getSunrise();
        ss=forecast.getSunset();
    }

    public Astro() {

    }

    /*日出时间 sunrise*/
    @Expose
    @SerializedName("sr")
    public String sr;
    /*日落时间 sunset*/
    @Expose
    @SerializedName("ss")
    public String ss;


    private static final long serialVersionUID = -6417016680202578677L;


}

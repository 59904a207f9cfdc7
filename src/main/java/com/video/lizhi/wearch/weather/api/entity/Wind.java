package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.forecast.ForecastResult;

import java.io.Serializable;

/**
 * A day's daytime wind: direction, scale and speed.
 */
public class Wind implements Serializable {
    public Wind() {

    }

    public Wind(ForecastResult.DailyWeatherItem forecast) {
        dir = forecast.getWindDirDay();
        sc = forecast.getWindScaleDay();
        spd = forecast.getWindSpeedDay();
    }

    @Expose
    @SerializedName("dir")
    public String dir;
    @Expose
    @SerializedName("sc")
    public String sc;
    @Expose
    @SerializedName("spd")
    public String spd;
}

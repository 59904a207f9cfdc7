package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.forecast.HourlyTempResult;

import java.io.Serializable;

/**
 * An hour's wind: direction, scale and speed.
 */
public class Wind_ implements Serializable {
    public Wind_() {

    }

    public Wind_(HourlyTempResult.HourlyWeatherItem hour) {
        dir = hour.getWindDir();
        sc = hour.getWindScale();
        spd = hour.getWindSpeed();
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

package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.forecast.IndexResult;

import java.io.Serializable;

/**
 * The wind now: direction, scale and speed.
 */
public class Wind__ implements Serializable {
    public Wind__() {

    }

    public Wind__(IndexResult.NowWeatherDetail index) {
        dir = index.getWindDir();
        sc = index.getWindScale();
        spd = index.getWindSpeed();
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

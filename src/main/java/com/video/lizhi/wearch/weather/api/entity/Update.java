/*
 * Update-time block. The constructor copies the detail's observation time into loc and leaves utc
 * null.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.forecast.IndexResult;

import java.io.Serializable;

public class Update implements Serializable {
    public Update() {
    }

    public Update(IndexResult.NowWeatherDetail index) {
        loc=index.getObsTime();
    }

    @Expose
    @SerializedName("loc")
    public String loc;
    @Expose
    @SerializedName("utc")
    public String utc;

    private static final long serialVersionUID = 8789602206113122980L;


}

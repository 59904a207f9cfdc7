/*
 * Basic block of the weather document. The constructor that takes a current-weather detail fills
 * only update, from that detail's observation time.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.forecast.IndexResult;

import java.io.Serializable;

public class Basic implements Serializable {
    public Basic() {

    }

    /**
     * This constructor leaves id, lat, lon, city and cnty null, so a default Gson omits them
     * unless they are set elsewhere.
     */
    public Basic(IndexResult.NowWeatherDetail index) {
        update=new Update(index);
    }

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("lat")
    public String lat;
    @Expose
    @SerializedName("lon")
    public String lon;
    @Expose
    @SerializedName("update")
    public Update update;
    @SerializedName("city")
    @Expose
    public String city;

    @SerializedName("cnty")
    @Expose
    public String cnty;

    private static final long serialVersionUID = 2001829232650081792L;



}

/*
 * Wraps the City air-quality block under the "city" key. The IndexBundle constructor hands its
 * whole input to City.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.daily.IndexBundle;

import java.io.Serializable;

public class Aqi implements Serializable {
    public Aqi() {

    }


    public Aqi(IndexBundle airQualityFuture) {
        city=new City(airQualityFuture);
    }

    @SerializedName("city")
    @Expose
    public City city;

    private static final long serialVersionUID = -4426260758809374490L;



}

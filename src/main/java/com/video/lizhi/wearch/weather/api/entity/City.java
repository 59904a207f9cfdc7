package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.daily.b_2;

import java.io.Serializable;

/**
 * Air-quality readings; every value is kept as a string.
 */
public class City implements Serializable {
    public City() {

    }


    /**
     * Each field takes a different getter of the same d() object. qlty uses b(), which is out of
     * order, and so2 uses k().
     */
    public City(b_2 airQualityFuture) {
        aqi=airQualityFuture.d().a();
        co=airQualityFuture.d().c();
        no2=airQualityFuture.d().e();
        o3=airQualityFuture.d().f();
        pm10=airQualityFuture.d().g();
        pm25=airQualityFuture.d().h();
        qlty=airQualityFuture.d().b();
        so2=airQualityFuture.d().k();
    }

    @Expose
    @SerializedName("pm10")
    public String pm10;
    @Expose
    @SerializedName("co")
    public String co;
    @Expose
    @SerializedName("qlty")
    public String qlty;
    @Expose
    @SerializedName("o3")
    public String o3;
    @Expose
    @SerializedName("so2")
    public String so2;
    @Expose
    @SerializedName("pm25")
    public String pm25;
    @Expose
    @SerializedName("no2")
    public String no2;
    @Expose
    @SerializedName("aqi")
    public String aqi;

    private static final long serialVersionUID = 1301603212848119363L;



}

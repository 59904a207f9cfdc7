/*
 * Air-quality block whose eight string fields each take one getter of the IndexBundle's index
 * summary. The no-argument constructor leaves them null for Gson.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.daily.IndexBundle;

import java.io.Serializable;

public class City implements Serializable {
    public City() {

    }


    /**
     * Each field takes a different getter of the same index summary, in the summary's order.
     */
    public City(IndexBundle airQualityFuture) {
        // getIndexSummary() is called again for each of the eight fields, so the bundle must
        // return a non-null summary every time or the constructor throws NullPointerException.
        aqi=airQualityFuture.getIndexSummary().getDay();
        co=airQualityFuture.getIndexSummary().getWindDir();
        no2=airQualityFuture.getIndexSummary().getPressure();
        o3=airQualityFuture.getIndexSummary().getWindSpeed();
        pm10=airQualityFuture.getIndexSummary().getMoonset();
        pm25=airQualityFuture.getIndexSummary().getHumidity();
        qlty=airQualityFuture.getIndexSummary().getSunset();
        so2=airQualityFuture.getIndexSummary().getVisibility();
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

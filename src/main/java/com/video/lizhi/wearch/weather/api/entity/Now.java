/*
 * Current-weather block built from one current-weather detail. It copies feels-like, humidity,
 * precipitation, pressure, temperature, icon and visibility, and builds its Wind__ and Cond_ from
 * the same detail.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.forecast.IndexResult;

import java.io.Serializable;

public class Now implements Serializable {
    public Now(IndexResult.NowWeatherDetail index) {
        fl=index.getFeelsLike();
        hum=index.getHumidity();
        pcpn=index.getPrecip();
        pres=index.getPressure();
        tmp=index.getTemp();
        // The same icon also lands in cond.code through Cond_, so both fields hold one value.
        icon = index.getIcon();
        vis=index.getVisibility();
        wind=new Wind__(index);
        cond=new Cond_(index);
    }

    /**
     * Leaves every field null, which is the constructor Gson uses when reading a document back.
     */
    public Now() {

    }

    /* 降水量 */
    @Expose
    @SerializedName("pcpn")
    public String pcpn;
    /* 体感温度 */
    @Expose
    @SerializedName("fl")
    public String fl;
    /* 湿度 */
    @Expose
    @SerializedName("hum")
    public String hum;
    /* 气压 */
    @Expose
    @SerializedName("pres")
    public String pres;
    /* 温度 */
    @Expose
    @SerializedName("tmp")
    public String tmp;
    /* 能见度 */
    @Expose
    @SerializedName("vis")
    public String vis;

    @Expose
    @SerializedName("icon")
    public String icon;
    /* 风力 */
    @Expose
    @SerializedName("wind")
    public Wind__ wind;
    /* 天气状况 */
    @Expose
    @SerializedName("cond")
    public Cond_ cond;


    private static final long serialVersionUID = -4680776502608495585L;


}

package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.forecast.ForecastResult;

import java.io.Serializable;

/**
 * One day of forecast, shaped like the older JSON layout.
 */
public class DailyForecast implements Serializable {
    public DailyForecast() {

    }

    /**
     * pop is never set here, so it stays null after conversion. icon reuses the daytime icon,
     * which also goes into cond.codeD. The nested objects all read from the same forecast entry.
     */
    public DailyForecast(ForecastResult.DailyWeatherItem forecast) {
        date=forecast.getDate();
        hum=forecast.getHumidity();
        pcpn=forecast.getPrecip();
        pres=forecast.getPressure();
        vis=forecast.getVisibility();
        icon=forecast.getIconDay();
        astro=new Astro(forecast);
        cond=new Cond(forecast);
        tmp=new Tmp(forecast);
        wind=new Wind(forecast);
    }

    /*日期 date*/
    @Expose
    @SerializedName("date")
    public String date;
    /*相对湿度*/
    @Expose
    @SerializedName("hum")
    public String hum;
    /*降水量*/
    @Expose
    @SerializedName("pcpn")
    public String pcpn;
    /*降水概率*/
    @Expose
    @SerializedName("pop")
    public String pop;
    /*气压*/
    @Expose
    @SerializedName("pres")
    public String pres;
    /*能见度*/
    @Expose
    @SerializedName("vis")
    public String vis;
    /* 天气状况 */
    @Expose
    @SerializedName("cond")
    public Cond cond;
    /* 温度 */
    @Expose
    @SerializedName("tmp")
    public Tmp tmp;
    /* 风力 */
    @Expose
    @SerializedName("wind")
    public Wind wind;
    /* 日升落 */
    @Expose
    @SerializedName("astro")
    public Astro astro;

    @SerializedName("icon")
    @Expose
    public String icon;

    private static final long serialVersionUID = 1393763907620392674L;



}

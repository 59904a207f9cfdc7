package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import e.k.a.c.p.a_2;
import e.k.a.c.p.b_2;
import e.k.a.c.p.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Builds the older combined weather document from separate API results.
 */
public class HeWeatherDataService30 implements Serializable {

    public HeWeatherDataService30() {

    }

    /**
     * Appends and never clears, so calling it twice doubles the list.
     */
    public void setDaily(a_2 weatherForecastBea) {
        for (int i = 0; i < weatherForecastBea.c().size(); i++) {
            dailyForecast.add(new DailyForecast(weatherForecastBea.c().get(i)));
        }
    }

    /**
     * Appends and never clears, like setDaily.
     */
    public void setHour(b_2 weatherHourlyBean) {
        for (int i = 0; i < weatherHourlyBean.c().size(); i++) {
            hourlyForecast.add(new HourlyForecast(weatherHourlyBean.c().get(i)));
        }
    }

    /**
     * status is set to "ok" only after every part is built. A null input throws first, so status
     * stays unset.
     */
    public HeWeatherDataService30(c_2 weatherNowBean, e.k.a.c.i.b_2 weatherAqiBean, e.k.a.c.b_2 weatherLifeStyleBean, a_2 weatherForecastBean, b_2 weatherHourlyBean) {
        // now and basic both read the same current-weather block.
        now = new Now(weatherNowBean.c());
        basic = new Basic(weatherNowBean.c());
        aqi = new Aqi(weatherAqiBean);
        suggestion = new Suggestion(weatherLifeStyleBean);
        setDaily(weatherForecastBean);
        setHour(weatherHourlyBean);
        status = "ok";
    }

    @Expose
    @SerializedName("status")
    public String status;
    /* 基本信息 */
    @Expose
    @SerializedName("basic")
    public Basic basic;
    /* 当前天气 */
    @Expose
    @SerializedName("now")
    public Now now;
    /* 建议 */
    @Expose
    @SerializedName("suggestion")
    public Suggestion suggestion;
    /* 逐日预报 */
    @Expose
    @SerializedName("daily_forecast")
    public ArrayList<DailyForecast> dailyForecast = new ArrayList();
    /* 逐小时预报 */
    @Expose
    @SerializedName("hourly_forecast")
    public ArrayList<HourlyForecast> hourlyForecast = new ArrayList();
    /* 空气质量 */
    @Expose
    @SerializedName("aqi")
    public Aqi aqi;


    private static final long serialVersionUID = 1206164576046726422L;


}

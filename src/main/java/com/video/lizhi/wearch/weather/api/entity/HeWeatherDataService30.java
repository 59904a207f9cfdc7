/*
 * Assembles one weather document from five SDK results. Current weather fills now and basic, the
 * index bundle fills aqi, and the life indices fill suggestion. The daily and hourly results are
 * appended as forecast lists. A static list records the documents passed to add, and latest
 * returns the most recently added one. The constructor sets status to "ok" only after every part
 * is built, so an exception from any converter leaves status unset.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.daily.IndexBundle;
import app.weather.model.LifeIndexResult;
import app.weather.model.forecast.ForecastResult;
import app.weather.model.forecast.HourlyTempResult;
import app.weather.model.forecast.IndexResult;

import java.io.Serializable;
import java.util.ArrayList;

public class HeWeatherDataService30 implements Serializable {

    public HeWeatherDataService30() {

    }

    /** The documents built so far, oldest first. */
    private static final ArrayList<HeWeatherDataService30> documents = new ArrayList<>();

    /**
     * Appends without checking for null or duplicates. Nothing in this class removes entries, so
     * every added document stays referenced.
     */
    public static void add(HeWeatherDataService30 document) {
        documents.add(document);
    }

    /** The newest document, or null before the first fetch. */
    public static HeWeatherDataService30 latest() {
        // Takes the last element, so the result follows the order of add calls.
        return documents.isEmpty() ? null : documents.get(documents.size() - 1);
    }

    public void setDaily(ForecastResult weatherForecastBea) {
        // Appends to dailyForecast instead of replacing it, so calling setDaily twice yields both
        // sets of days.
        for (int i = 0; i < weatherForecastBea.getDaily().size(); i++) {
            dailyForecast.add(new DailyForecast(weatherForecastBea.getDaily().get(i)));
        }
    }

    public void setHour(HourlyTempResult weatherHourlyBean) {
        for (int i = 0; i < weatherHourlyBean.getHourly().size(); i++) {
            hourlyForecast.add(new HourlyForecast(weatherHourlyBean.getHourly().get(i)));
        }
    }

    public HeWeatherDataService30(IndexResult weatherNowBean, IndexBundle weatherAqiBean, LifeIndexResult weatherLifeStyleBean, ForecastResult weatherForecastBean, HourlyTempResult weatherHourlyBean) {
        // now and basic are both built from the same getNow() detail.
        now = new Now(weatherNowBean.getNow());
        basic = new Basic(weatherNowBean.getNow());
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

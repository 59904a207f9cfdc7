/*
 * One hour of forecast, copied field by field from an hourly item: its time into date, then
 * humidity, precipitation chance, pressure, temperature, text and icon, plus a Wind_ built from
 * the same item.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.forecast.HourlyTempResult;

import java.io.Serializable;

public class HourlyForecast implements Serializable {
    public HourlyForecast() {

    }

    /**
     * Every value is kept as the string the item returns, with no parsing or unit conversion.
     */
    public HourlyForecast(HourlyTempResult.HourlyWeatherItem hour) {
        date=hour.getFxTime();
        hum=hour.getHumidity();
        pop=hour.getPop();
        pres=hour.getPressure();
        tmp=hour.getTemp();
        text=hour.getText();
        icon=hour.getIcon();
        wind=new Wind_(hour);
    }

    /*预报日期 date*/
    @Expose
    @SerializedName("date")
    public String date;
    /*相对湿度*/
    @Expose
    @SerializedName("hum")
    public String hum;
    /*降水概率*/
    @Expose
    @SerializedName("pop")
    public String pop;
    /*大气压强*/
    @Expose
    @SerializedName("pres")
    public String pres;
    /*温度*/
    @Expose
    @SerializedName("tmp")
    public String tmp;
    /*天气状况描述*/
    @Expose
    @SerializedName("text")
    public String text;
    /*风力*/
    @Expose
    @SerializedName("wind")
    public Wind_ wind;

    @Expose
    @SerializedName("icon")
    public String icon;


    private static final long serialVersionUID = 6455471587449878617L;



}

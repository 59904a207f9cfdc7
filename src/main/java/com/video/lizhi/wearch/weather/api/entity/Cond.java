/*
 * Day and night weather codes and texts for one forecast day, copied from a daily forecast item
 * and serialized under code_d, code_n, txt_d and txt_n.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.forecast.ForecastResult;

import java.io.Serializable;

public class Cond implements Serializable {
    /**
     * Codes are the day and night icons, texts the day and night texts.
     */
    public Cond(ForecastResult.DailyWeatherItem forecast) {
        codeD=forecast.getIconDay();
        codeN=forecast.getIconNight();
        txtD=forecast.getTextDay();
        txtN=forecast.getTextNight();
    }

    /**
     * Leaves all four fields null, which is the constructor Gson uses when reading a document
     * back.
     */
    public Cond() {

    }

    /*白天天气状况代码*/
    @Expose
    @SerializedName("code_d")
    public String codeD;
    /*夜间天气状况代码*/
    @Expose
    @SerializedName("code_n")
    public String codeN;
    /*白天天气状况描述*/
    @Expose
    @SerializedName("txt_d")
    public String txtD;
    /*夜间天气状况描述*/
    @Expose
    @SerializedName("txt_n")
    public String txtN;


    private static final long serialVersionUID = 970590863497967173L;



}

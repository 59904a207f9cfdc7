/*
 * Current-condition block. The constructor copies the detail's icon into code and its text into
 * txt.
 */
package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.weather.model.forecast.IndexResult;

import java.io.Serializable;

public class Cond_ implements Serializable {
    public Cond_() {

    }

    public Cond_(IndexResult.NowWeatherDetail index) {
        code=index.getIcon();
        txt=index.getText();
    }

    /**
     * The constructor does not set icon, so it stays null unless assigned elsewhere.
     */
    @Expose
    @SerializedName("icon")
    public String icon;
    /*天气状况代码 code*/
    @Expose
    @SerializedName("code")
    public String code;
    /*天气状况描述  txt*/
    @Expose
    @SerializedName("txt")
    public String txt;


    private static final long serialVersionUID = -6158084720062021427L;




}

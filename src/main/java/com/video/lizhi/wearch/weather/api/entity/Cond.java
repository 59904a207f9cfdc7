package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import e.k.a.c.p.a_2;

import java.io.Serializable;

/**
 * Day and night weather codes and texts for a forecast day.
 */
public class Cond implements Serializable {
    /**
     * Codes come from d() and e(), texts from p() and q().
     */
    public Cond(a_2.a_3 forecast) {
        codeD=forecast.d();
        codeN=forecast.e();
        txtD=forecast.p();
        txtN=forecast.q();
    }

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

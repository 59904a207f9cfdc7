package com.video.lizhi.wearch.weather.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import e.k.a.c.p.a_2;

import java.io.Serializable;

/**
 * Sunrise and sunset times taken from one daily forecast entry.
 */
public class Astro implements Serializable {
    /**
     * sr comes from l() and ss from m() of the same day.
     */
    public Astro(a_2.a_3 forecast) {
        sr=forecast.l();
        ss=forecast.m();
    }

    public Astro() {

    }

    /*日出时间 sunrise*/
    @Expose
    @SerializedName("sr")
    public String sr;
    /*日落时间 sunset*/
    @Expose
    @SerializedName("ss")
    public String ss;


    private static final long serialVersionUID = -6417016680202578677L;


}

package com.video.lizhi.wearch.weather.api.entity;

import java.io.Serializable;

/**
 * A finished weather fetch; its data is the newest document HeWeatherDataService30 holds.
 */
public class Weather implements Serializable {

    public HeWeatherDataService30 get() {
        return HeWeatherDataService30.latest();
    }
}

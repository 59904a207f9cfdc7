package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * A city of the city picker: its code and name.
 */
public class CityBean implements Serializable {
    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}

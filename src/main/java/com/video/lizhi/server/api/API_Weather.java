/*
 * Reads and writes weather entries by id. getWeatherDetail posts the id to the list path, and
 * setUpdateWeather posts the id and text to the add path. Both are POSTs with CacheMode.DEFAULT to
 * ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME plus the path, made through a lazily created
 * singleton.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_Weather {
    /**
     * getRealUrl appends these paths to the base address directly, with no separator added.
     */
    private final static String GET_WEATHER = "weather/data/list";
    private final static String UPDATE_WEATHER = "weather/data/add";
    /**
     * The field is volatile so that the double-checked lock in ins() publishes a fully constructed
     * instance to other threads.
     */
    private static volatile API_Weather instance;

    public static API_Weather ins() {
        if (instance == null) {
            synchronized (API_Weather.class) {
                if (instance == null) {
                    instance = new API_Weather();
                }
            }
        }
        return instance;
    }

    private String getRealUrl(String method) {
        String baseurl = ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME;
        return baseurl + method;
    }

    /**
     * @param tag 携带参数
     * @param cal 回调接口
     */
    public void getWeatherDetail(String tag, String id, ResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_WEATHER), tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void setUpdateWeather(String tag, String id, String text, ResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // text is sent as given, with no empty check, alongside the id it belongs to.
        map.put("text", text);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(UPDATE_WEATHER), tag, map, CacheMode.DEFAULT, true, cal);
    }
}

/*
 * Gathers five weather results for one location by chaining asynchronous WeatherApi calls, each
 * started only from the previous call's OK result, and hands them to HeWeatherDataService30 at the
 * end. Each step stores its result in a field and starts the next, from fetchCity's place lookup
 * through to fetchHourly, which calls deliver. A non-OK code or an error at any step ends the
 * chain, at most with a log line, and the callback is then not called. The fields belong to the
 * instance, so two chains running at once on one fetcher can mix results.
 */
package com.video.lizhi.region;

import android.content.Context;

import com.google.gson.Gson;
import com.aldano.library.log.LogUtil;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.video.lizhi.wearch.weather.api.entity.HeWeatherDataService30;
import com.video.lizhi.wearch.weather.api.entity.Weather;

import app.config.WeatherApi;
import app.weather.model.LifeIndexResult;
import app.weather.daily.IndexBundle;
import app.weather.warning.WarningBundle;
import app.weather.model.forecast.ForecastResult;
import app.weather.model.forecast.HourlyTempResult;
import app.weather.model.forecast.IndexResult;

import java.util.ArrayList;
import java.util.List;

public class WeatherFetcher {

    /**
     * Called only when every step returns OK, once per completed chain.
     */
    public interface WeatherCallback {
        void onResult(Weather weather);
    }

    /**
     * Each field is written by one step and read by deliver; a new chain overwrites them one by
     * one.
     */
    private IndexResult nowWeather;
    private IndexBundle airQuality;
    private LifeIndexResult lifeIndices;
    private ForecastResult dailyForecast;
    private HourlyTempResult hourly;

    // Resolves the city to a location id, then runs the chain: now -> air -> indices -> daily -> hourly
    public void fetchCity(Context context, String city, WeatherCallback callback) {
        WeatherApi.getAirQuality(context, city, new WeatherApi.AirQualityListener() {
            @Override
            public void onResult(WarningBundle result) {
                if (com.qweather.sdk.bean.base.Code.OK == result.getCode()) {
                    // The first item's title becomes the location for every later step, so an OK
                    // result must carry at least one item.
                    String location = result.getItems().get(0).getTitle();
                    fetchNow(context, location, callback);
                }
            }
            @Override
            public void onError(Throwable throwable) {}
        });
    }

    public void fetchNow(Context context, String location, WeatherCallback callback) {
        // Results come in simplified Chinese with metric units; the full result is logged as JSON
        // before its code is checked.
        WeatherApi.getNow(context, location, Lang.ZH_HANS, Unit.METRIC, new WeatherApi.IndexListener() {
            @Override
            public void onResult(IndexResult result) {
                LogUtil.d("getWeather onSuccess: " + new Gson().toJson(result));
                if (com.qweather.sdk.bean.base.Code.OK == result.getCode()) {
                    nowWeather = result;
                    fetchAirQuality(context, location, callback);
                } else {
                    LogUtil.d("failed code: " + result.getCode());
                }
            }
            @Override
            public void onError(Throwable throwable) {
                LogUtil.d("getWeather onError: " + throwable);
            }
        });
    }

    public void fetchAirQuality(Context context, String location, WeatherCallback callback) {
        // This step calls getHourlyWeather and keeps its IndexBundle in airQuality before moving
        // on to the indices.
        WeatherApi.getHourlyWeather(context, location, Lang.ZH_HANS, new WeatherApi.HourlyListener() {
            @Override
            public void onResult(IndexBundle bundle) {
                if (Code.OK == bundle.getCode()) {
                    airQuality = bundle;
                    fetchIndices(context, location, callback);
                } else {
                    LogUtil.d("failed code: " + bundle.getCode());
                }
            }
            @Override
            public void onError(Throwable throwable) {}
        });
    }

    public void fetchIndices(Context context, String location, WeatherCallback callback) {
        List<IndicesType> types = new ArrayList<>();
        // A single ALL entry asks for every index type in one request.
        types.add(IndicesType.ALL);
        WeatherApi.getIndices1d(context, location, Lang.ZH_HANS, types, new WeatherApi.LifeIndexListener() {
            @Override
            public void onResult(LifeIndexResult result) {
                if (Code.OK == result.getCode()) {
                    lifeIndices = result;
                    fetchDaily(context, location, callback);
                }
            }
            @Override
            public void onError(Throwable throwable) {}
        });
    }

    public void fetchDaily(Context context, String location, WeatherCallback callback) {
        // Seven-day forecast; an error is logged but still ends the chain.
        WeatherApi.getForecast7d(context, location, new WeatherApi.ForecastListener() {
            @Override
            public void onResult(ForecastResult result) {
                if (Code.OK == result.getCode()) {
                    dailyForecast = result;
                    fetchHourly(context, location, callback);
                }
            }
            @Override
            public void onError(Throwable throwable) {
                LogUtil.d("7天天气" + throwable);
            }
        });
    }

    public void fetchHourly(Context context, String location, WeatherCallback callback) {
        // Last request; only its OK result reaches deliver.
        WeatherApi.getHourly24h(context, location, new WeatherApi.HourlyTempListener() {
            @Override
            public void onResult(HourlyTempResult result) {
                if (Code.OK == result.getCode()) {
                    hourly = result;
                    deliver(callback);
                }
            }
            @Override
            public void onError(Throwable throwable) {}
        });
    }

    public void deliver(WeatherCallback callback) {
        Weather w = new Weather();
        // The five stored results go to the static HeWeatherDataService30.add, while the callback
        // receives w, a Weather built with no arguments.
        com.video.lizhi.wearch.weather.api.entity.HeWeatherDataService30.add(new HeWeatherDataService30(
                nowWeather, airQuality, lifeIndices, dailyForecast, hourly));
        // A null callback is allowed; the results are still handed over.
        if (callback != null) {
            callback.onResult(w);
        }
    }
}

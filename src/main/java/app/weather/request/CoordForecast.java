package app.weather.request;

import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;

import app.config.WeatherApi;
import app.weather.data.LocationResolver;

/**
 * Hourly forecast at the device position, as "longitude,latitude".
 */
class CoordForecast implements LocationResolver.LocationCallback {

    final WeatherClient client;
    final WeatherApi.HourlyTempListener listener;
    final Lang lang;
    final Unit unit;
    final int hours;

    CoordForecast(WeatherClient client, WeatherApi.HourlyTempListener listener, Lang lang, Unit unit, int hours) {
        this.client = client;
        this.listener = listener;
        this.lang = lang;
        this.unit = unit;
        this.hours = hours;
    }

    @Override
    public void onLocation(double longitude, double latitude) {
        client.getHourlyWeather(longitude + "," + latitude, lang, unit, hours, listener);
    }

    @Override
    public void onError(String message) {
        if (listener != null) {
            listener.onError(new Throwable(message));
        }
    }
}

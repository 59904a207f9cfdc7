package app.weather.request;

import com.qweather.sdk.bean.base.Lang;

import app.config.WeatherApi;
import app.weather.data.LocationResolver;

/**
 * Life indices at the device position, as "longitude,latitude".
 */
class CoordIndices implements LocationResolver.LocationCallback {

    final WeatherClient client;
    final WeatherApi.LifeIndexListener listener;
    final Lang lang;
    final String type;
    final int days;

    CoordIndices(WeatherClient client, WeatherApi.LifeIndexListener listener, Lang lang, String type, int days) {
        this.client = client;
        this.listener = listener;
        this.lang = lang;
        this.type = type;
        this.days = days;
    }

    @Override
    public void onLocation(double longitude, double latitude) {
        client.requestIndices(longitude + "," + latitude, lang, type, days, listener);
    }

    @Override
    public void onError(String message) {
        if (listener != null) {
            listener.onError(new Throwable(message));
        }
    }
}

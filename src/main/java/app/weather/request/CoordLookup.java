package app.weather.request;

import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;

import app.config.WeatherApi;
import app.weather.data.LocationResolver;

/**
 * Current weather at the device position: the position, as "longitude,latitude", is the location
 * of the request.
 */
class CoordLookup implements LocationResolver.LocationCallback {

    final WeatherClient client;
    final WeatherApi.IndexListener listener;
    final Lang lang;
    final Unit unit;

    CoordLookup(WeatherClient client, WeatherApi.IndexListener listener, Lang lang, Unit unit) {
        this.client = client;
        this.listener = listener;
        this.lang = lang;
        this.unit = unit;
    }

    @Override
    public void onLocation(double longitude, double latitude) {
        client.requestNow(longitude + "," + latitude, lang, unit, listener);
    }

    @Override
    public void onError(String message) {
        if (listener != null) {
            listener.onError(new Throwable(message));
        }
    }
}

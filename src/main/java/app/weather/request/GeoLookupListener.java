package app.weather.request;

import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;

import app.config.WeatherApi;
import app.weather.data.LocationResolver;

/**
 * First step of requestDailyForecastWithoutLocation. It receives the device position, turns it into a location
 * string through a second lookup, and then requests the daily forecast with the stored arguments.
 */
class GeoLookupListener implements LocationResolver.LocationCallback {

    final WeatherClient client;
    final WeatherApi.ForecastListener forecastListener;
    final Lang lang;
    final Unit unit;
    final int days;

    GeoLookupListener(WeatherClient client, WeatherApi.ForecastListener forecastListener, Lang lang, Unit unit, int days) {
        this.client = client;
        this.forecastListener = forecastListener;
        this.lang = lang;
        this.unit = unit;
        this.days = days;
    }

    @Override
    public void onLocation(double latitude, double longitude) {
        // Coordinates are joined as "latitude,longitude" using Java's double formatting, so 39.9
        // and 116.4 give "39.9,116.4". GeoResultHandler reads the stored arguments back from this
        // object.
        WeatherApi.getAirQuality(client.context, latitude + "," + longitude, new GeoResultHandler(this));
    }

    @Override
    public void onError(String message) {
        // A location failure reaches the forecast listener as a Throwable carrying the message. It
        // is dropped when no listener was given.
        if (forecastListener != null) {
            forecastListener.onError(new Throwable(message));
        }

    }

}

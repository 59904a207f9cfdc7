/*
 * Second step of the location-based flow: a resolved position is sent to WeatherApi.getAirQuality,
 * whose answer goes to LocationResultCallback; a resolver failure is reported to the listener as a
 * Throwable.
 */
package app.weather.request;

import app.config.WeatherApi;
import app.weather.data.LocationResolver;

import com.qweather.sdk.bean.base.Lang;

/**
 * Carries the client, language and listener from requestObservationWithoutLocation into the air quality lookup.
 */
class LocationWarningCallback implements LocationResolver.LocationCallback {
    final WeatherApi.ObservationListener callback;
    final GeoClient geoClient;
    final Lang lang;

    LocationWarningCallback(GeoClient geoClient, WeatherApi.ObservationListener callback, Lang lang) {
        this.geoClient = geoClient;
        this.callback = callback;
        this.lang = lang;
    }

    @Override
    public void onLocation(double longitude, double latitude) {
        // Longitude comes first, so 116.4 and 39.9 become "116.4,39.9".
        WeatherApi.getAirQuality(geoClient.context, longitude + "," + latitude, new LocationResultCallback(this));
    }

    @Override
    public void onError(String msg) {
        // The resolver's message is wrapped as the Throwable's message.
        callback.onError(new Throwable(msg));
    }
}

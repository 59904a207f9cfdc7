package app.weather.request;

import app.config.WeatherApi;
import app.weather.warning.WarningBundle;

/**
 * Second step of the device daily chain. It takes the lookup result and starts getDailyWeather
 * with the arguments kept in GeoLookupListener.
 */
class GeoResultHandler implements WeatherApi.AirQualityListener {

    final GeoLookupListener lookupListener;

    GeoResultHandler(GeoLookupListener lookupListener) {
        this.lookupListener = lookupListener;
    }

    @Override
    public void onResult(WarningBundle response) {
        // An empty item list is reported as an error, since get(0) throws on an empty list. The
        // first item's title becomes the location.
        if (response.getItems().isEmpty()) {
            onError(new Throwable("No location found"));
            return;
        }
        String location = response.getItems().get(0).getTitle();
        GeoLookupListener listener = lookupListener;
        // Errors from the daily request go directly to the same forecastListener, not back through
        // this handler.
        listener.client.getDailyWeather(location, listener.lang, listener.unit, listener.days, listener.forecastListener);
    }

    @Override
    public void onError(Throwable error) {
        if (lookupListener.forecastListener != null) {
            // The lookup error is kept as the cause of the new Throwable.
            lookupListener.forecastListener.onError(new Throwable(error));
        }
    }

}

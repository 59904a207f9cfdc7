/*
 * Receives the air quality result for the resolved coordinates, takes the title of its first item
 * as the location, and calls GeoClient.requestObservation with the language and listener held by
 * LocationWarningCallback; errors are passed to that listener.
 */
package app.weather.request;

import app.config.WeatherApi;
import app.weather.warning.WarningBundle;

/**
 * The final step uses the air quality result to pick the location for requestObservation.
 */
class LocationResultCallback implements WeatherApi.AirQualityListener {
    final LocationWarningCallback locationCallback;

    LocationResultCallback(LocationWarningCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    @Override
    public void onResult(WarningBundle result) {
        // An empty list is turned into an error rather than an index failure.
        if (result.getItems().isEmpty()) {
            onError(new IllegalStateException("Air quality result has no items"));
            return;
        }
        WarningBundle.WarningItem warningItem = result.getItems().get(0);
        locationCallback.geoClient.requestObservation(warningItem.getTitle(), locationCallback.lang, locationCallback.callback);
    }

    @Override
    public void onError(Throwable throwable) {
        if (locationCallback.callback != null) {
            // The original error becomes the cause of a new Throwable.
            locationCallback.callback.onError(new Throwable(throwable));
        }
    }
}

/*
 * Callback for a geo lookup result as raw text, or a failure.
 */
package app.weather.request;

public interface GeoCallback {

    void onSuccess(String geoBeanString);

    void onFailure(Throwable throwable);

}

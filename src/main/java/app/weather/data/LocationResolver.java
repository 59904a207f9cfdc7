package app.weather.data;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Finds the device position for the requests that take no location: the last position known to
 * any enabled provider. Without one, or without the location permission, onError says why.
 */
public class LocationResolver {

    public interface LocationCallback {
        void onLocation(double longitude, double latitude);

        void onError(String message);
    }

    public static void requestLocation(Context context, LocationCallback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    callback.onLocation(location.getLongitude(), location.getLatitude());
                    return;
                }
            }
        } catch (SecurityException e) {
            callback.onError("no location permission: " + e.getMessage());
            return;
        }
        callback.onError("location unavailable");
    }
}

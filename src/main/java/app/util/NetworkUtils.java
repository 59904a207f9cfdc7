/*
 * Reports whether the device has an active network that is currently available, using the
 * connectivity service from the application context.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network, or one that is not available, leaves the result false.
        if (info != null && info.isAvailable()) {
            available = true;
        }
        return available;
    }
}

/*
 * Lazily created singleton with a synchronized getInstance. fetchIp is static and starts a new
 * IpRequestCallback task, which saves the public IP in shared preferences.
 */
package ad.ip.lookup;

import java.util.HashMap;
import java.util.Map;

public final class IpFetcher {

    private static IpFetcher instance;

    private Map<String, String> cache = new HashMap<>();

    private IpFetcher() {}

    public static synchronized IpFetcher getInstance() {
        if (instance == null) {
            instance = new IpFetcher();
        }
        return instance;
    }


    public static void fetchIp() {
        IpRequestCallback callback = new IpRequestCallback();
        callback.execute();
    }
}

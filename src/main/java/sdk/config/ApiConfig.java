package sdk.config;

/**
 * Holds the shared endpoint root; every request path is appended to it, so it must end with a
 * slash.
 */
public class ApiConfig {

    public static String baseUrl = "https://api.qweather.net/v7/sdk/";

    /**
     * City and POI lookup, historical data and authorisation have servers of their own; the first
     * two end with a slash like baseUrl.
     */
    public static String geoUrl = "https://geoapi.qweather.net/v2/sdk/";
    public static String datasetUrl = "https://datasetapi.qweather.net/v7/sdk/";
    public static String authUrl = "https://auth.qweather.net/sdk/authorize";

}

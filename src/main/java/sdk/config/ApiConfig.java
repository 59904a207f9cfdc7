package sdk.config;

/**
 * Holds the shared endpoint root; every request path is appended to it, so it must end with a
 * slash.
 */
public class ApiConfig {

    public static String baseUrl = "https://api.qweather.net/v7/sdk/";

}

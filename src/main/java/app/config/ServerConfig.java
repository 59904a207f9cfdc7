/*
 * Keeps the server address and token as static state. The request base path is kept separately in
 * ApiConfig.baseUrl, where the last call to a setter wins.
 */
package app.config;

import sdk.config.ApiConfig;

public class ServerConfig {

    private static String baseUrl;
    private static String token;

    private ServerConfig(){

    }

    public static String getToken() {
        return token;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 传入服务器地址与token
     */
    public static void setServer(String serverUrl, String token) {
        baseUrl = serverUrl;
        ServerConfig.token = token;
    }

    /**
     * Does not touch the baseUrl field that getBaseUrl returns. It writes ApiConfig with
     * "/v7/sdk/" appended directly, so an input ending in a slash gives a double slash.
     */
    public static void setBaseUrl( String baseUrl) {
        ApiConfig.baseUrl = baseUrl + "/v7/sdk/";
    }

    public static void useDevelopmentUrl() {
        // 开发环境
        ApiConfig.baseUrl = "https://devapi.qweather.net/v7/sdk/";
    }

    public static void useProductionUrl() {
        // 生产环境
        ApiConfig.baseUrl = "https://api.qweather.net/v7/sdk/";
    }
}

/*
 * Issues a single GET request to the area/getProvList path on the default base address through
 * HttpUtils.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_Common {
    private static final String PAY_ALI = "area/getProvList";
    private static volatile API_Common api;

    /**
     * Joins the default base address and path with no slash handling.
     */
    private String getRealUrl(String url) {
        String baseUrl = ServerAddressManager.DEFAULT_BASE_ADDRESS;
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(url);
        return sb.toString();
    }

    public static API_Common ins() {
        if (api == null) {
            synchronized (API_Common.class) {
                if (api == null) {
                    api = new API_Common();
                }
            }
        }
        return api;
    }


    /**
     * Uses GET with an empty map, so no parameters are added here; the response goes to callback.
     */
    public void payAliOrder(String tag,StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.GET, getRealUrl(PAY_ALI), tag, map, CacheMode.DEFAULT, true, callback);
    }

}

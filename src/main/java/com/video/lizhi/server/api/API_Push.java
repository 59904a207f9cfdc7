/*
 * Holds the one request for the sorted city list, sent as a POST to the game base address through
 * HttpUtils from a lazily created shared instance.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_Push
{
    private static final String USER_CITY = "common/get_city_sort"; //获取城市列表


    private static volatile API_Push api;
    private String getRealUrl(String url)
    {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    public static API_Push ins()
    {
        if (api == null)
        {
            synchronized (API_Push.class)
            {
                if (api == null)
                {
                    api = new API_Push();
                }
            }
        }
        return api;
    }

    public void getCitySoft(final String tag, ResponseCallback callback){
        HashMap<String, Object> params = new HashMap<String, Object>();

        // The map is left empty, so this call depends only on the endpoint path and the callback.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(USER_CITY), tag, params, CacheMode.DEFAULT, true, callback);
    }


}

/*
 * Sends two device requests as POSTs with CacheMode.DEFAULT: a heartbeat with an empty form, and a
 * report that carries the data and wn_info strings. Both URLs are
 * ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME with a path appended, and callers use the lazily
 * created singleton ins().
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_Task {

    public static final String  getTask = "/device/heartbeat";

    public static final String sendWanmeng = "/device/reportData";

    /**
     * The field is volatile so that the double-checked lock in ins() publishes a fully constructed
     * instance.
     */
    private static volatile API_Task instance;

    public static API_Task ins() {
        if (instance == null) {
            synchronized (API_Stting.class) {
                if (instance == null) {
                    instance = new API_Task();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike the private getRealUrl in the other API classes, this one is public. Both paths here
     * start with '/' and are appended directly to the base.
     */
    public String getRealUrl(String method) {
        String baseurl = ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME;
        return baseurl + method;
    }

    public void getTask(String tag, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(getTask), tag, map, CacheMode.DEFAULT, true, cal);
    }


    public void senWannengReport(String tag, String data,String wn_info, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map .put("data",data);
        map .put("wn_info",wn_info);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(sendWanmeng), tag, map, CacheMode.DEFAULT, true, cal);
    }
}

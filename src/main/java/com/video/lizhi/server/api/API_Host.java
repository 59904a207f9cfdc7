package com.video.lizhi.server.api;

import com.aldano.library.callback.ResponseCallback;
import com.lzy.okgo.cache.CacheMode;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * Audit reports: a screenshot taken on a screen (type) with the amount shown there.
 */
public class API_Host {
    private static volatile API_Host api;

    private static final String SCREENSHOT_REPORT = "stat/log/screenshot";

    private API_Host() {
    }

    public static API_Host ins() {
        if (api == null) {
            synchronized (API_Host.class) {
                if (api == null) {
                    api = new API_Host();
                }
            }
        }
        return api;
    }

    public void upImgLoad(int type, int money, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("money", money);
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS + SCREENSHOT_REPORT, "API_Host", params, CacheMode.DEFAULT, true, callback);
    }
}

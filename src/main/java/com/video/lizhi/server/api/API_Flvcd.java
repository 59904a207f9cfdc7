package com.video.lizhi.server.api;

import android.text.TextUtils;

import com.aldano.library.callback.ResponseCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Address resolving: the home's video tabs, a request to the video site's own host (the step the
 * resolver data describes), and the server's reading of that host's answer.
 */
public class API_Flvcd {
    private static volatile API_Flvcd api;

    private static final String VIDEO_TABS = "news/tv/videoTabs";
    private static final String HOST_LESHI_LIST = "parse/index/parseHost";

    private API_Flvcd() {
    }

    public static API_Flvcd ins() {
        if (api == null) {
            synchronized (API_Flvcd.class) {
                if (api == null) {
                    api = new API_Flvcd();
                }
            }
        }
        return api;
    }

    private String getRealUrl(String method) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + method;
    }

    public void getVideoTabs(String tag, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_TABS), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Posts to the site's host with its headers: the JSON body when there is one, else the form;
     * the raw answer reaches the callback with the HTTP status.
     */
    public void getHostLocation(String tag, HashMap<String, Object> form, String json, String url,
                                HashMap<String, String> headers, final ResponseCallback callback) {
        PostRequest<String> request = OkGo.<String>post(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.headers(header.getKey(), header.getValue());
            }
        }
        if (!TextUtils.isEmpty(json)) {
            request.upJson(json);
        } else if (form != null) {
            for (Map.Entry<String, Object> param : form.entrySet()) {
                request.params(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                callback.onPreRequest();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                callback.onResponse(body == null ? null : body.getBytes(), response.code(), "", 0, false);
            }

            @Override
            public void onError(Response<String> response) {
                callback.onResponse(null, response.code(), response.message(), 0, false);
            }
        });
    }

    /** Hands the host's answer (data) to the server, which reads the video's sections out of it. */
    public void getHostLeShiList(String cp, String weburl, String format, String mc, String data, int type, String site,
                                 ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cp", cp);
        params.put("weburl", weburl);
        params.put("format", format);
        params.put("mc", mc);
        params.put("data", data);
        params.put("type", type);
        params.put("site", site);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(HOST_LESHI_LIST), cp, params, CacheMode.DEFAULT, true, callback);
    }
}

package com.torvalia.adsdk.lib.core.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次网络请求
 */
public class HttpJobMsg {
    public final String url;
    public String method = "GET";
    public final Map<String, String> header = new HashMap<>();
    public String postData;
    public HttpCallbackListener callbackListener;
    public int statusCode;
    public byte[] responseBytes;

    public HttpJobMsg(String url) {
        this.url = url;
    }
}

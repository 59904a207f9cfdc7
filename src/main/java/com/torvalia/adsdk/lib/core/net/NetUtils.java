package com.torvalia.adsdk.lib.core.net;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：在后台线程执行，结果在该线程回调。
 */
public class NetUtils {
    private static final int TIMEOUT = 10 * 1000;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    private NetUtils() {
    }

    public static void asyncRequest(final HttpJobMsg msg) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                syncRequest(msg);
            }
        });
    }

    /**
     * POST 请求
     */
    public static void asyncRequest(String url, String postData, HttpCallbackListener listener) {
        HttpJobMsg msg = new HttpJobMsg(url);
        msg.method = "POST";
        msg.postData = postData;
        msg.callbackListener = listener;
        asyncRequest(msg);
    }

    public static void asyncFormRequestGet(String url, HttpCallbackListener listener) {
        HttpJobMsg msg = new HttpJobMsg(url);
        msg.method = "GET";
        msg.callbackListener = listener;
        asyncRequest(msg);
    }

    /**
     * 上报：逐个 GET，不关心结果
     */
    public static void asyncSimpleReport(List<String> urls) {
        asyncSimpleReport(Collections.<String, String>emptyMap(), urls);
    }

    public static void asyncSimpleReport(final Map<String, String> header, List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            HttpJobMsg msg = new HttpJobMsg(url);
            if (header != null) {
                msg.header.putAll(header);
            }
            asyncRequest(msg);
        }
    }

    static void syncRequest(HttpJobMsg msg) {
        HttpCallbackListener listener = msg.callbackListener;
        if (listener != null && listener.onPreRequest(msg)) {
            return;
        }
        int result = 0;
        String response = "";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(msg.url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(msg.method);
            if (!TextUtils.isEmpty(SdkConfig.ua) && !msg.header.containsKey("User-Agent")) {
                connection.setRequestProperty("User-Agent", SdkConfig.ua);
            }
            for (Map.Entry<String, String> entry : msg.header.entrySet()) {
                // Content-Length is set by the connection itself from the body written below
                if (!"Content-Length".equalsIgnoreCase(entry.getKey())) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if ("POST".equals(msg.method) && msg.postData != null) {
                byte[] body = msg.postData.getBytes(Charset.forName("UTF-8"));
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            msg.statusCode = connection.getResponseCode();
            boolean ok = msg.statusCode >= 200 && msg.statusCode < 300;
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            msg.responseBytes = in == null ? new byte[0] : readAll(in);
            response = new String(msg.responseBytes, Charset.forName("UTF-8"));
            result = ok ? 1 : 0;
        } catch (Exception e) {
            Logger.e("NetUtils", msg.url, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (listener != null) {
            listener.onResult(msg, result, response);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}

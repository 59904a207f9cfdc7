package com.zenretra.common.net;

import android.os.Handler;
import android.os.Looper;

import com.zenretra.hads.util.parse.BaseJsonParser;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * SDK 的网络请求：在后台发出，响应交给解析器，结果在主线程回调；回调可为 null（只上报）
 */
public final class HttpClient {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(String url, int code, BaseJsonParser<?> parser, HttpResponse.ResponseCallback callback) {
        execute(new Request.Builder().url(url).build(), code, parser, callback);
    }

    public static void get(String url, BaseJsonParser<?> parser, HttpResponse.ResponseCallback callback) {
        get(url, 0, parser, callback);
    }

    public static void post(String url, String body, int code, BaseJsonParser<?> parser, HttpResponse.ResponseCallback callback) {
        execute(new Request.Builder().url(url).post(RequestBody.create(TEXT, body)).build(), code, parser, callback);
    }

    public static void post(String url, int code, BaseJsonParser<?> parser, HttpResponse.ResponseCallback callback) {
        post(url, "", code, parser, callback);
    }

    /**
     * 带加密请求体的自有广告请求，请求码 256
     */
    public static void post(String url, HttpEntity entity, BaseJsonParser<?> parser, HttpResponse.ResponseCallback callback) {
        try {
            post(url, EntityUtils.toString(entity), 256, parser, callback);
        } catch (Exception e) {
            deliver(failure(256, e.toString()), false, callback);
        }
    }

    /**
     * 释放空闲的连接
     */
    public static void release() {
        client.connectionPool().evictAll();
    }

    private static void execute(Request request, final int code, final BaseJsonParser<?> parser, final HttpResponse.ResponseCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                deliver(failure(code, e.toString()), false, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    if (!response.isSuccessful()) {
                        deliver(failure(code, response.code() + " " + text), false, callback);
                        return;
                    }
                    HttpResponse result = new HttpResponse();
                    result.code = code;
                    result.body = parser == null ? text : parser.parse(text);
                    deliver(result, true, callback);
                } catch (Exception e) {
                    deliver(failure(code, e.toString()), false, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static HttpResponse failure(int code, String message) {
        HttpResponse result = new HttpResponse();
        result.code = code;
        result.error = new HttpResponse.ErrorInfo();
        result.error.message = message;
        return result;
    }

    private static void deliver(final HttpResponse result, final boolean success, final HttpResponse.ResponseCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }
}

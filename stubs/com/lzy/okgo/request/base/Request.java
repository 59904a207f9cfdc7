// Replacement for OkGo's Request (com.lzy.okgo, not served): builds one OkHttp call and hands its
// outcome to a Callback on the main thread (onStart, then onSuccess or onError, then onFinish).
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.DEFAULT;
    protected HttpHeaders headers = new HttpHeaders();
    protected LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected OkHttpClient client;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R removeAllHeaders() {
        headers.clear();
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) params(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    /** The OkHttp request, with this request's headers and tag. */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder builder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    public Call getRawCall() {
        OkHttpClient okHttpClient = client != null ? client : OkGo.getInstance().getOkHttpClient();
        return okHttpClient.newCall(generateRequest());
    }

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        final Call call;
        try {
            call = getRawCall();
        } catch (RuntimeException e) {
            // a malformed url fails like a request that could not connect
            deliver(callback, Response.<T>error(e, null), false);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(callback, Response.<T>error(new IOException("HTTP " + response.code()), response), false);
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    deliver(callback, Response.success(body, response), true);
                } catch (Throwable e) {
                    deliver(callback, Response.<T>error(e, response), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response, final boolean success) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}

package com.video.lizhi.server.net;

import android.text.TextUtils;

import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.log.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.utils.compress.CompressUtils;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Sends the app's API requests through OkGo and hands each reply, as raw bytes, to the caller's
 * ResponseCallback on the main thread: HTTP status as code, true for a cached body.
 */
public class HttpUtils {
    /**
     * The client set up by the Application (timeouts, cookies); requests made straight with
     * OkHttp use it too.
     */
    public static OkHttpClient httpClient = OkGo.getInstance().getOkHttpClient();
    /** Set when the device routes through a VPN; screens close when they see it. */
    public static boolean isHttpError = false;

    private static volatile HttpUtils ins;

    private HttpUtils() {
    }

    public static HttpUtils ins() {
        if (ins == null) {
            synchronized (HttpUtils.class) {
                if (ins == null) {
                    ins = new HttpUtils();
                }
            }
        }
        return ins;
    }

    /**
     * GET puts the params in the query, POST sends them as a form. With addHeader the device's
     * Android id and model go along as headers.
     */
    public void connected(HttpMethod method, String url, String tag, HashMap<String, Object> params, CacheMode cacheMode,
                          boolean addHeader, final ResponseCallback callback) {
        if (AppUtils.debugEnabled) {
            LogUtil.print("http", url + " " + params);
        }
        Request request = method == HttpMethod.GET ? OkGo.get(url) : OkGo.post(url);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() != null) {
                    request.params(param.getKey(), String.valueOf(param.getValue()));
                }
            }
        }
        if (addHeader) {
            request.headers("androidid", HeaderUtils.getAndroidId(AppUtils.getApplication()));
            request.headers("devicename", HeaderUtils.getDevicename());
        }
        request.cacheMode(cacheMode).tag(tag).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (callback != null)
                    callback.onPreRequest();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String strBody = response.body();
                if (AppUtils.debugEnabled && !TextUtils.isEmpty(strBody)) {
                    LogUtil.printText("http", strBody);
                }
                if (callback != null)
                    callback.onResponse(strBody == null ? null : strBody.getBytes(), response.code(), "", 0, false);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                String strBody = response.body();
                if (callback != null)
                    callback.onResponse(strBody == null ? null : strBody.getBytes(), 0, "", 0, true);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (callback == null) return;
                if (response.getException() instanceof UnknownHostException) {
                    callback.onResponse(null, -1, AppUtils.getStringById(R.string.httpconnection_text_not_network), 0, false);
                } else {
                    callback.onResponse(null, response.code(), "", 0, false);
                }
            }
        });
    }

    public void cancelTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * Sends a report on a video (report/index): its id, the chosen category, the text and an
     * optional image. The callback hears on the main thread whether the server took it (code 200).
     */
    public void uploadImage(String newsId, String reportTag, String content, File image,
                            final CompressUtils.UploadImageCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("news_id", newsId == null ? "" : newsId)
                .addFormDataPart("tag", reportTag == null ? "" : reportTag)
                .addFormDataPart("content", content == null ? "" : content);
        if (image != null) {
            body.addFormDataPart("image", image.getName(), RequestBody.create(MediaType.parse("image/*"), image));
        }
        postForm(API_Stting.ins().getRealUrl(API_Stting.REPORT_INDEX), body.build(), reply -> {
            if (reply != null) {
                callBack.success();
            } else {
                callBack.error();
            }
        });
    }

    /** What a multipart post's reply gives: the server's JSON when it took the form (code 200), else null. */
    public interface FormCallback {
        void onReply(org.json.JSONObject reply);
    }

    /** Posts a multipart form to url; the callback hears on the main thread. */
    public void postForm(String url, MultipartBody body, final FormCallback callBack) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                com.lzy.okgo.utils.HttpUtils.runOnUiThread(() -> callBack.onReply(null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String result = response.body() == null ? "" : response.body().string();
                org.json.JSONObject reply = null;
                try {
                    org.json.JSONObject json = new org.json.JSONObject(result);
                    reply = json.optInt("code") == 200 ? json : null;
                } catch (Exception e) {
                    LogUtil.e(url + " 返回" + result);
                }
                final org.json.JSONObject answer = reply;
                com.lzy.okgo.utils.HttpUtils.runOnUiThread(() -> callBack.onReply(answer));
            }
        });
    }
}

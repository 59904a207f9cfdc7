/*
 * Sends a GET request to decide whether a URL serves playable video, judging only by the
 * response's Content-Type. A video type, an mp4 subtype, or an octet-stream of at least 2 MiB goes
 * to flvcdPlay as a one-element list. Every other outcome, including a network failure or a
 * missing content type, passes the URL back through flvcdrest. The callbacks run on OkHttp's
 * background thread, so a caller must switch threads before touching views.
 */
package com.video.lizhi.utils;

import android.text.TextUtils;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.crack.crackUtils.DLCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DowTypleUtils {
    /**
     * 获取下载地址类型
     */
    public static void getPlayVideoType(final String url, HashMap<String, String> map,
                                        final DLCallback mDLCallback) {
        // Reuses the app's shared OkHttpClient, so its timeouts and interceptors also apply to
        // this probe.
        OkHttpClient okHttpClient = HttpUtils.httpClient;
        final Request.Builder builder = new Request.Builder();
        // Every map entry becomes a request header, and a null map sends the request with none.
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();
                builder.addHeader(k, v);
                LogUtil.print("A破解请求" + k + "=" + v);
            }
        }
        builder.url(url);
        okHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.print( "获取文件类型失败");
                // Network failures and I/O errors also end in flvcdrest, so the caller always gets
                // exactly one of the two callbacks.
                mDLCallback.flvcdrest(url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.body() != null && response.body().contentType() != null) {
                    final MediaType mediaType = response.body().contentType();
                    LogUtil.print("获取文件类型" + mediaType.subtype() + "--" + mediaType.type());
                    if (TextUtils.equals("video", mediaType.type()) ||
                            TextUtils.equals("mp4", mediaType.subtype()) ||
                            TextUtils.equals("octet-stream", mediaType.subtype())) {
                        if (TextUtils.equals("octet-stream", mediaType.subtype())) {
                            // 2097152 bytes is 2 MiB. OkHttp gives -1 for an unknown length, so an
                            // octet-stream without Content-Length also counts as too small.
                            if(response.body().contentLength()<2097152L){
                                /* 过小不看*/
                                mDLCallback.flvcdrest(url);
                            }else {
                                ArrayList<String> rlist = new ArrayList<>();
                                rlist.add(url);
                                mDLCallback.flvcdPlay(rlist);
                            }
                        } else {
                            ArrayList<String> rlist = new ArrayList<>();
                            rlist.add(url);
                            mDLCallback.flvcdPlay(rlist);
                        }
                    } else {
                        mDLCallback.flvcdrest(url);
                    }
                } else {
                    mDLCallback.flvcdrest(url);
                }
                // The body is closed after the decision is made, so the connection is released
                // without reading the stream.
                if (response != null && response.body() != null) {
                    response.body().close();
                }
            }
        });

    }


}

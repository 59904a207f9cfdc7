/*
 * Classifies a play URL as a direct mp4 file or an m3u8 playlist. It sends an asynchronous request
 * through the shared HttpUtils client and inspects the response's content type and length without
 * reading the body. Results go to PlaySignCall on OkHttp's callback thread, except the empty-URL
 * error, which is reported on the caller's thread before any request.
 */
package com.video.lizhi.utils.dowload;

import android.text.TextUtils;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.server.net.HttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SignPlayUrlUtils {
    /**
     * Headers are trimmed before being added; a failure while adding them is ignored and the
     * request goes on with the headers added so far.
     */
    public static void signUrl(String url, Map<String, String> header, PlaySignCall lis) {
        try {
            OkHttpClient httpClient = HttpUtils.httpClient;
            Request.Builder request = new Request.Builder();
            if (header != null) {
                try {
                    for (Map.Entry<String, String> entry : header.entrySet()) {
                        String key = entry.getKey().trim();
                        String value = entry.getValue().trim();
                        LogUtil.d("A破解请求" + key + "=" + value + "--" + value.length());
                        request.addHeader(key, value);
                    }
                } catch (Exception e) {
                }
            }
            LogUtil.d("--验证获取请求接口" + url);
            if (TextUtils.isEmpty(url) || TextUtils.equals("null", url)) {
                LogUtil.d("下载失败--验证2");
                lis.onError();
                return;
            }
            request.url(url);
            httpClient.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.d("获取文件类型失败");
                    lis.onError();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        MediaType mediaType = response.body().contentType();
                        LogUtil.d("获取文件类型" + mediaType.subtype() + "--" + mediaType.type() + "--" + mediaType.type());
                        // Small responses are treated as m3u8 playlists, large ones as direct mp4 files
                        if (TextUtils.equals("video", mediaType.type()) || TextUtils.equals("mp4", mediaType.subtype()) || TextUtils.equals("octet-stream", mediaType.subtype())) {
                            // Thresholds: octet-stream under 10 MiB (10,485,760 bytes) counts as
                            // m3u8, and other non-video types under 20 MiB do too. OkHttp reports
                            // -1 for an unknown length, so such bodies fall on the m3u8 side.
                            if (TextUtils.equals("octet-stream", mediaType.subtype())) {
                                if (response.body().contentLength() < 10 * 1024 * 1024) {
                                    lis.onM3u8();
                                } else {
                                    lis.onMp4();
                                }
                            } else {
                                lis.onMp4();
                            }
                        } else {
                            if (response.body().contentLength() < 20 * 1024 * 1024) {
                                lis.onM3u8();
                            } else {
                                lis.onMp4();
                            }
                        }
                    } catch (Exception e) {
                        lis.onError();
                    }
                    // The response is closed after classification so the connection is released
                    // without reading the body.
                    response.close();
                }
            });
        } catch (Exception e) {
            lis.onError();
        }
    }


    /**
     * Outcome of signUrl: a video file, a playlist, or failure of the request, URL or
     * classification.
     */
    public interface PlaySignCall {
        void onMp4();

        void onM3u8();

        void onError();
    }
}

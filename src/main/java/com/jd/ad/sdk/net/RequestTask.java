package com.jd.ad.sdk.net;

import com.jd.ad.sdk.device2.StreamUtils;
import com.jd.ad.sdk.logger.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 在线程池中执行一次请求：有请求体时 POST，否则 GET；响应体读入内存后交给 handler
 */
public class RequestTask implements Runnable {
    public final Request request;
    public RequestHandler handler;

    public RequestTask(Request request) {
        this.request = request;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(new BlockedHostVerifier());
            }
            // 未单独设置的超时使用总超时
            connection.setConnectTimeout(request.connectTimeout > 0 ? request.connectTimeout : request.timeout);
            connection.setReadTimeout(request.readTimeout > 0 ? request.readTimeout : request.timeout);
            connection.setInstanceFollowRedirects(request.followRedirects);
            connection.setRequestMethod(HttpMethod.toMethodName(request.body == null ? 1 : 2));
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.values.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.body.contentType);
                OutputStream out = connection.getOutputStream();
                out.write(request.body.content);
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes = StreamUtils.readBytes(in);
            if (in != null) {
                in.close();
            }
            ResponseBody body = new ResponseBody(connection.getContentType(),
                    new BufferedInputStream(new ByteArrayInputStream(bytes)));
            handler.onResponse(new Response(code, body));
        } catch (Throwable e) {
            Logger.w("【net】" + request.url + " " + e);
            handler.onFailure(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

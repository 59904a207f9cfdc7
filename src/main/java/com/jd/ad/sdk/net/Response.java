package com.jd.ad.sdk.net;

/**
 * 响应：状态码和已读入内存的响应体
 */
public class Response {
    public final int code;
    public final ResponseBody body;

    public Response(int code, ResponseBody body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}

package com.jd.ad.sdk.net;

import java.nio.charset.Charset;
import java.util.TimeZone;

/**
 * 请求体
 */
public class RequestBody {
    public static final TimeZone timeZone = TimeZone.getDefault();

    public final String contentType;
    public final byte[] content;

    public RequestBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody json(String json) {
        return new RequestBody("application/json; charset=utf-8", json.getBytes(Charset.forName("UTF-8")));
    }
}

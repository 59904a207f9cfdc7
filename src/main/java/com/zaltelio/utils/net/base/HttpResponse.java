package com.zaltelio.utils.net.base;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * HTTP 状态码和完整读出的响应体。
 */
public class HttpResponse {
    private final int code;
    private final byte[] body;

    public HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body == null ? new byte[0] : body;
    }

    public int getCode() {
        return code;
    }

    public InputStream getBody() {
        return new ByteArrayInputStream(body);
    }
}

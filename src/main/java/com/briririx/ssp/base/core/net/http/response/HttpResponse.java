package com.briririx.ssp.base.core.net.http.response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The answer to a request, read from its still open connection.
 */
public final class HttpResponse {

    private final HttpURLConnection connection;

    private final int code;

    private String body;

    public HttpResponse(HttpURLConnection connection, int code) {
        this.connection = connection;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public long getContentLength() {
        return connection.getContentLengthLong();
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    /**
     * The whole body as UTF-8 text, read once.
     */
    public String getBody() throws IOException {
        if (body == null) {
            InputStream in = getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            body = out.toString("UTF-8");
        }
        return body;
    }
}

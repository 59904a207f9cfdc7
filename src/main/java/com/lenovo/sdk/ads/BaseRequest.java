package com.lenovo.sdk.ads;

/**
 * An HTTP request: its method, the key its body is sent under, and the body.
 */
public abstract class BaseRequest {
    protected String method = "GET";
    protected String key;
    protected String body;

    public void setBody(String body) {
        this.body = body;
    }

    public abstract String getUrl();
}

package app.sdk.net;

/**
 * One request handed to a ResponseFetcher; a null body is sent as a request without one.
 */
public class HttpRequest {
    public final String url;
    public final String method;
    public final byte[] body;
    public final String contentType;

    public HttpRequest(String url, String method, byte[] body, String contentType) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.contentType = contentType;
    }
}

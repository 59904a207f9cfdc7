package app.sdk.net;

/**
 * Status code and body text of one SDK request.
 */
public class AdResponse {
    private final int statusCode;
    private final String body;

    public AdResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}

// Stand-in for the InMobi ad SDK (com.inmobi), not the vendor's code: only what this app's callers use.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode {
        NO_FILL, NETWORK_UNREACHABLE, REQUEST_INVALID, REQUEST_TIMED_OUT, SERVER_ERROR, INTERNAL_ERROR,
        LOAD_WITH_RESPONSE_CALLED_WHILE_LOADING
    }

    private final StatusCode statusCode;
    private String message;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
        this.message = statusCode.name();
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setCustomMessage(String message) {
        this.message = message;
    }
}

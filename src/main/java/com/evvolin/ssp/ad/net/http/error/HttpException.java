/*
 * Checked exception that carries an HTTP status code with either a message or a wrapped cause, and
 * exposes it through getHttpCode.
 */
package com.evvolin.ssp.ad.net.http.error;

public class HttpException extends Exception {

    private int httpCode;

    public HttpException(String detailMessage, int statusCode) {
        super(detailMessage);
        this.httpCode = statusCode;
    }

    public HttpException(Throwable throwable, int statusCode) {
        super(throwable);
        this.httpCode = statusCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}

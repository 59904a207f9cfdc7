/*
 * Carries one request's outcome: status, length, buffered body, streams, or the exception that
 * ended it.
 */
package com.evvolin.ssp.ad.e.http;

import java.io.InputStream;

public class HttpResponse {
    public long contentLength;
    public InputStream inputStream;
    public InputStream errorStream;
    public byte[] inputByte;
    public int code;
    public Exception exception;
}

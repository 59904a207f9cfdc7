/*
 * Contract between an HttpTask and its scheduler: onStart is called before the request runs, then
 * either onResponse with the raw response or onError with a category and the cause.
 */
package com.baidu.video.adsdk.http;

import org.apache.http.HttpResponse;

public interface HttpCallback {
	void onStart(HttpTask task);
	void onResponse(HttpTask task, HttpResponse response);

    public enum ExceptionType {
        NO_EXCEPTION,
        NET_EXCEPTION,
        PARSE_EXCEPTION,
        FILE_NOT_FOUND_EXCEPITON,
        IO_EXCEPTION,
        UNKNOW_EXCEPTION,
        SERVER_EXCEPTION,
        CACHE_EXCEPTION,
        INVALID_EXCEPTION;
    }

    void onError(HttpTask task, ExceptionType ex, Exception cause);
}

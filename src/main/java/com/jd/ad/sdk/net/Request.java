/*
 * Holds the settings of one network call. A mutable Builder collects the url, body, headers,
 * timeouts, redirect flag and callback in public fields, and Request copies them into final fields
 * through the builder's static getters. Builder.execute builds the Request, wraps it in a
 * RequestTask paired with a RequestHandler for that same Request, and hands the task to a
 * caller-supplied thread pool.
 */
package com.jd.ad.sdk.net;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Immutable request settings. Outcomes reach the caller through Callback, either a response or an
 * error code with a message.
 */
public class Request {
    public final int timeout;
    public final RequestBody body;
    public final int connectTimeout;
    public final int readTimeout;
    public final String url;
    public final Headers headers;
    public final boolean followRedirects;
    public final Callback callback;

    /**
     * Copies each builder field once, so later changes to the builder's fields do not reach this
     * request, though body, headers and callback remain the same object instances the builder
     * holds.
     */
    public Request(Builder builder) {
        timeout = Builder.getTimeout(builder);
        body = Builder.getBody(builder);
        connectTimeout = Builder.getConnectTimeout(builder);
        readTimeout = Builder.getReadTimeout(builder);
        url = Builder.getUrl(builder);
        headers = Builder.getHeaders(builder);
        followRedirects = Builder.isFollowRedirects(builder);
        callback = Builder.getCallback(builder);
    }

    public String getUrl() {
        return url;
    }

    public interface Callback {
        void onSuccess(Response response);

        void onFailure(int errorCode, String errorMsg);
    }

    /**
     * Fields are public and set directly; unset ints stay 0 and unset references stay null, and
     * Request takes them as they are with no validation.
     */
    public static class Builder {
        public int timeout;
        public RequestBody body;
        public int connectTimeout;
        public int readTimeout;
        public String url;
        public Headers headers;
        public boolean followRedirects;
        public Callback callback;

        /**
         * These accessors take the builder as an argument rather than reading from this; Request's
         * constructor uses one per field.
         */
        public static int getTimeout(Builder builder) {
            return builder.timeout;
        }

        public static RequestBody getBody(Builder builder) {
            return builder.body;
        }

        public static int getConnectTimeout(Builder builder) {
            return builder.connectTimeout;
        }

        public static int getReadTimeout(Builder builder) {
            return builder.readTimeout;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static Headers getHeaders(Builder builder) {
            return builder.headers;
        }

        public static Callback getCallback(Builder builder) {
            return builder.callback;
        }

        public static boolean isFollowRedirects(Builder builder) {
            return builder.followRedirects;
        }

        /**
         * Snapshots the builder into a Request and runs it on the given pool. The handler is set
         * before the task is queued, so the task never runs without one.
         */
        public void execute(ThreadPoolExecutor threadPool) {
            // Each call builds a fresh Request from the builder's current values, so one builder
            // can launch several requests.
            Request sdkRequest = new Request(this);
            RequestTask requestTask = new RequestTask(sdkRequest);
            requestTask.handler = new RequestHandler(sdkRequest);
            threadPool.execute(requestTask);
        }
    }
}

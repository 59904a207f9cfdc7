/*
 * Holds one network request: host, path, payload bytes, callback and an int array of tags. A
 * request is made either empty through the public constructor or filled in through the nested
 * Builder. Fields are package-private, so other classes in this package read them directly.
 */
package com.norvabex.sspsdk.net;

import com.norvabex.sspsdk.util.StringUtils;

public final class Request {

    String host;
    String path;
    byte[] payload;
    RequestCallback callback;
    int type;
    long timestamp = 0;
    int[] tags;

    /**
     * The no-arg constructor starts with empty, non-null tags and payload arrays, whereas Builder
     * leaves any unset field null.
     */
    public Request() {
        tags = new int[0];
        payload = new byte[0];
    }

    /**
     * Assigns the builder's arrays and references as they are; type and timestamp keep their
     * default of 0.
     */
    private Request(Builder builder) {
        host = builder.host;
        path = builder.path;
        callback = builder.callback;
        payload = builder.payload;
        tags = builder.tags;
    }

    public static final class Builder {

        private String host;
        private String path;
        private byte[] payload;
        private RequestCallback callback;
        private int[] tags;

        public Request build() {
            return new Request( this );
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * The text is converted to bytes here with StringUtils.toBytes, so the request holds bytes
         * rather than the string.
         */
        public Builder setPayload(String payload) {
            this.payload = StringUtils.toBytes( payload );
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setCallback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTags(int[] tags) {
            this.tags = tags;
            return this;
        }
    }
}

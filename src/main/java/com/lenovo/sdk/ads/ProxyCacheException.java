package com.lenovo.sdk.ads;

/**
 * The video cache could not read its source or its cache file.
 */
public class ProxyCacheException extends Exception {
    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}

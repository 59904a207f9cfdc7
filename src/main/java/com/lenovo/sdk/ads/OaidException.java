package com.lenovo.sdk.ads;

/**
 * A device id could not be read.
 */
public class OaidException extends RuntimeException {
    public OaidException(String message) {
        super(message);
    }
}

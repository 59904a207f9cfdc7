package com.valdanor.error;

/**
 * A tracking request that did not get a 200 answer.
 */
public class TraceException extends Exception {
    public TraceException(String message) {
        super(message);
    }
}

package com.valdanor.exception;

/**
 * An ad load that ended without an ad.
 */
public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}

package com.evvolin.ssp.open;

import java.io.Serializable;

/**
 * Error handed to load and download listeners. Serializable, so it can ride in a Bundle.
 */
public class AdError implements Serializable {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

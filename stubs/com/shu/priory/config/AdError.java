// Stand-in for the iFLY ad SDK (com.shu.priory), not the vendor's code: only what this app's callers use.
package com.shu.priory.config;

public class AdError {
    private final int errorCode;
    private final String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

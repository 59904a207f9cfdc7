package com.lenovo.sdk.ads;

import com.lenovo.sdk.open.LXError;

/**
 * An internal error as the app sees it.
 */
public class ErrorResult implements LXError {
    final AdError2 error;

    public ErrorResult(AdError2 error) {
        this.error = error == null ? new AdError2() : error;
    }

    @Override
    public int getErrorCode() {
        return error.getCode();
    }

    @Override
    public String getErrorMessage() {
        return error.getMessage();
    }
}

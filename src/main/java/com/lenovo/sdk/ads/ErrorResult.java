package com.lenovo.sdk.ads;

import com.lenovo.sdk.open.LXError;

/**
 * An internal error as the app sees it.
 */
public class ErrorResult implements LXError {
    final SdkError error;

    public ErrorResult(SdkError error) {
        this.error = error == null ? new SdkError() : error;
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

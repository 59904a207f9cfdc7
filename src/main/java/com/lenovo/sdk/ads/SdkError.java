package com.lenovo.sdk.ads;

/**
 * An internal error: its code and message.
 */
public class SdkError {
    int code;
    String message;

    /**
     * The default error when a load failed without a reason.
     */
    public SdkError() {
        this(2011, "没有填充");
    }

    public SdkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

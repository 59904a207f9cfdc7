package com.lenovo.sdk.ads;

/**
 * An internal error: its code and message.
 */
public class AdError2 {
    int code;
    String message;

    /**
     * The default error when a load failed without a reason.
     */
    public AdError2() {
        this(2011, "没有填充");
    }

    public AdError2(int code, String message) {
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

/*
 * Holds an integer status code with its message; both are set in the constructor and afterwards
 * only read.
 */
package com.sylelix.innosdk.utils.callback;

public class StatusResult {
    private int code;
    private String message;

    public StatusResult(int code, String message) {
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

package com.zaltelio.core.api;

/**
 * 回调给开发者的错误：SDK 错误码和信息，以及三方平台的错误码和信息。
 */
public class UMNError {
    public String code;
    public String msg;
    public String platFormCode = "";
    public String platFormMsg = "";

    public UMNError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "UMNError{code='" + code + "', msg='" + msg + "', platFormCode='" + platFormCode + "', platFormMsg='" + platFormMsg + "'}";
    }
}

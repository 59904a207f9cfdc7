package com.zaltelio.core.utils.error;

import com.zaltelio.core.common.AdRequestContext;

/**
 * SDK 内部错误：SDK 自己的错误码和信息，以及三方平台的错误码和信息（可为空）。
 */
public class ErrorInfo {
    public String code;
    public String msg;
    public String platFormCode = "";
    public String platFormMsg = "";
    /**
     * 出错的广告源请求，没有时为 null。
     */
    public AdRequestContext info;

    public ErrorInfo(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ErrorInfo(String code, String msg, String platFormCode, String platFormMsg) {
        this(code, msg);
        this.platFormCode = platFormCode;
        this.platFormMsg = platFormMsg;
    }

    public ErrorInfo setInfo(AdRequestContext info) {
        this.info = info;
        return this;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code='" + code + "', msg='" + msg + "', platFormCode='" + platFormCode + "', platFormMsg='" + platFormMsg + "'}";
    }
}

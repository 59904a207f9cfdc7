package com.torvalia.adsdk.lib.core.model;

import com.torvalia.adsdk.lib.model.AdError;

/**
 * SDK 内的错误；consumer 字段保存投放方原始的错误码与信息。
 */
public class AdErrorImpl implements AdError {
    private final int errorCode;
    private final String message;
    private final Throwable throwable;
    private final String tag;
    private int consumerErrCode;
    private String consumerErrMsg;

    public AdErrorImpl(int errorCode, String message) {
        this(errorCode, message, null, null);
    }

    public AdErrorImpl(int errorCode, String message, Throwable throwable) {
        this(errorCode, message, throwable, null);
    }

    public AdErrorImpl(int errorCode, String message, Throwable throwable, String tag) {
        this.errorCode = errorCode;
        this.message = message;
        this.throwable = throwable;
        this.tag = tag;
    }

    public static AdErrorImpl noADError() {
        return new AdErrorImpl(10000, "no ad");
    }

    public static AdErrorImpl responseError(String message) {
        return new AdErrorImpl(40003, "response error: " + message);
    }

    public static AdErrorImpl unkownError(Throwable throwable) {
        return new AdErrorImpl(-1, throwable == null ? "unknown error" : throwable.getMessage(), throwable);
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getTag() {
        return tag;
    }

    public int getConsumerErrCode() {
        return consumerErrCode;
    }

    public AdErrorImpl setConsumerErrCode(int consumerErrCode) {
        this.consumerErrCode = consumerErrCode;
        return this;
    }

    public String getConsumerErrMsg() {
        return consumerErrMsg;
    }

    public AdErrorImpl setConsumerErrMsg(String consumerErrMsg) {
        this.consumerErrMsg = consumerErrMsg;
        return this;
    }

    @Override
    public String toString() {
        return "AdError{" + errorCode + ", " + message + '}';
    }
}

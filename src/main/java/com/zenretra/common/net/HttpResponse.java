package com.zenretra.common.net;

/**
 * 一次请求的结果：请求码、解析后的内容，失败时的错误信息
 */
public final class HttpResponse {

    public int code;
    public Object body;
    public ErrorInfo error;

    public static final class ErrorInfo {
        public String message;
    }

    public interface ResponseCallback {
        void onSuccess(Object obj);

        void onFailure(Object obj);
    }
}

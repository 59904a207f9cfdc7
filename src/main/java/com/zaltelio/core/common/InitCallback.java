package com.zaltelio.core.common;

/**
 * 三方平台 SDK 初始化结果。
 */
public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);
}

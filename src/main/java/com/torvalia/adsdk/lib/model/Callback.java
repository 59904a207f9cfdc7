package com.torvalia.adsdk.lib.model;

/**
 * 异步结果回调
 */
public interface Callback<T> {
    void onError(AdError adError);

    void onSuccess(T t);
}

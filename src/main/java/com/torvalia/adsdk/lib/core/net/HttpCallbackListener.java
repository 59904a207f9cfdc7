package com.torvalia.adsdk.lib.core.net;

/**
 * 网络请求回调
 */
public interface HttpCallbackListener {
    /**
     * 请求发出前调用，可修改请求头；返回 true 表示取消本次请求。
     */
    boolean onPreRequest(HttpJobMsg msg);

    /**
     * @param resultCode 1 表示请求成功，0 表示失败
     */
    void onResult(HttpJobMsg msg, int resultCode, String response);
}

package com.zenretra.adinit;

/**
 * 返回初始化结果
 */
public interface AdInitCallback {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onFailure();
}

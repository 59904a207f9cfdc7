/*
 * Reports ad display state as integer codes, or a failure message, to TaskAdLoader's caller.
 */
package com.zenretra.ad.task;

public interface AdStatusCallback {
    void onFailed(String message);

    void onStatus(int status); // 1，展示，0，关闭
}

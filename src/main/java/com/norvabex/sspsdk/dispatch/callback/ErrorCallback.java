package com.norvabex.sspsdk.dispatch.callback;

import androidx.annotation.MainThread;

/**
 * 失败回调。
 */
public interface ErrorCallback {
    /**
     * Called on the main thread with an error code.
     *
     * @param code error code
     */
    @MainThread
    void onError(int code);
}

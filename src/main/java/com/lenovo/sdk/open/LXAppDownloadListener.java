/*
 * Lets the app show its own download confirmation and answer through the callback.
 */
package com.lenovo.sdk.open;

import android.content.Context;

public interface LXAppDownloadListener {

    /**
     * 下载内容时的二次确认
     */
    void onDownloadConfirm(Context activity, LXDownloadConfirmCallback callback);
}

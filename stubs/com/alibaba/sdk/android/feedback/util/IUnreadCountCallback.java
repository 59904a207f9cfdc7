// Stand-in for Alibaba feedback's IUnreadCountCallback (com.alibaba.sdk, a feedback service that
// can't be had here).
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int unreadCount);

    void onError(int errorCode, String errMsg);
}

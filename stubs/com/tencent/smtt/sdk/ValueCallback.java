// Replacement for the X5 WebView's ValueCallback (com.tencent.smtt, not served).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}

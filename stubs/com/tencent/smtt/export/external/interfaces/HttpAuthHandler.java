// Replacement for the X5 WebView's HttpAuthHandler (com.tencent.smtt, not served).
package com.tencent.smtt.export.external.interfaces;

public interface HttpAuthHandler {
    void proceed(String username, String password);

    void cancel();
}

// Replacement for the X5 WebView's SslErrorHandler (com.tencent.smtt, not served).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}

// Replacement for the X5 WebView's SslError (com.tencent.smtt, not served).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();
}

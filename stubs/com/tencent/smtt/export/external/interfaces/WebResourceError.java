// Replacement for the X5 WebView's WebResourceError (com.tencent.smtt, not served).
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}

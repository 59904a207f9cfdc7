// Replacement for the X5 WebView's WebResourceResponse (com.tencent.smtt, not served): an answer a
// client gives the page instead of the network's, as Android's WebView takes it.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}

/*
 * Adapts an AdCallback download-info callback to the public LXAppInfoCallback. The JSON string it
 * receives is parsed into an LXAppInfo and handed to that callback.
 */
package com.lenovo.sdk.ads;

import com.lenovo.sdk.open.LXAppInfo;
import com.lenovo.sdk.open.LXAppInfoCallback;
import com.lenovo.sdk.open.LXNativeExpressInfo;

class AppInfoCallbackAdapter implements AdCallback {
    final LXAppInfoCallback callback;
    final LXNativeExpressInfo outer;

    AppInfoCallbackAdapter(LXNativeExpressInfo outer, LXAppInfoCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override // com.lenovo.sdk.ads.AdCallback
    public void dlcb(String json) {
        // Parsing happens before the null check, so it runs even when no callback is set.
        LXAppInfo appInfoFromJson = LXAppInfo.getAppInfoFromJson(json);
        if (this.callback != null) {
            this.callback.infoLoaded(appInfoFromJson);
        }
    }
}

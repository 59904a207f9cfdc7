/*
 * Parses the JSON passed to dlcb into an LXAppInfo and hands it to the wrapped LXAppInfoCallback
 * if one was given.
 */
package com.lenovo.sdk.ads;

import com.lenovo.sdk.open.LXAppInfo;
import com.lenovo.sdk.open.LXAppInfoCallback;

/**
 * LXAppInfoCallback 适配器。
 *
 */
class NativeAppInfoCallbackAdapter implements AdCallback {
    final NativeAdWrapper owner;

    final LXAppInfoCallback callback;

    NativeAppInfoCallbackAdapter(NativeAdWrapper owner, LXAppInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void dlcb(String json) {
        // Parsing runs even when callback is null; the result is then simply not delivered.
        LXAppInfo lxAppInfo = LXAppInfo.getAppInfoFromJson(json);
        if (callback != null) {
            callback.infoLoaded(lxAppInfo);
        }
    }
}

/*
 * Records the outcome of TTAdSdk initialization in the shared static flag AdSdkManager.ttAdReady,
 * setting it true on success and false on failure.
 */
package com.zenretra.feed;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zenretra.adinit.AdSdkManager;

final class TtInitListener implements TTAdSdk.InitCallback {
    final FeedAdView feedAdView;

    TtInitListener(FeedAdView feedAdView) {
        this.feedAdView = feedAdView;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.InitCallback
    public final void fail(int i, String s) {
        // The error code and message are dropped; only the readiness flag changes.
        AdSdkManager.ttAdReady = false;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.InitCallback
    public final void success() {
        AdSdkManager.ttAdReady = true;
    }
}

/*
 * Forwards a loaded bytedance full-screen video's interaction events to the app listener on the
 * TtLoadCallback's loader. Show and bar click fire the AdInfo's exposure and click URL lists,
 * while close and skip only notify. Every notification is skipped when the loader has no listener.
 */
package com.zenretra.fullscreen;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

final class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    final TtLoadCallback ttCallback;

    FullScreenInteractionListener(TtLoadCallback ttLoadCallback) {
        ttCallback = ttLoadCallback;
    }

    /**
     * Close reports no tracking URLs and only notifies the listener.
     */
    public final void onAdClose() {
        if (ttCallback.loader.listener != null) {
            ttCallback.loader.listener.onAdClosed();
        }
    }

    public final void onAdShow() {
        ttCallback.loader.reportUrls(ttCallback.adInfo.exposureUrls);
        if (ttCallback.loader.listener != null) {
            ttCallback.loader.listener.onAdShow();
        }
    }

    public final void onAdVideoBarClick() {
        ttCallback.loader.reportUrls(ttCallback.adInfo.clickUrls);
        if (ttCallback.loader.listener != null) {
            ttCallback.loader.listener.onAdClicked();
        }
    }

    public final void onSkippedVideo() {
        if (ttCallback.loader.listener != null) {
            ttCallback.loader.listener.onSkippedVideo();
        }
    }

    public final void onVideoComplete() {
        // Video completion is where the AdInfo's loadUrls list is fired, not the load callback.
        ttCallback.loader.reportUrls(ttCallback.adInfo.loadUrls);
        if (ttCallback.loader.listener != null) {
            ttCallback.loader.listener.onVideoComplete();
        }
    }
}

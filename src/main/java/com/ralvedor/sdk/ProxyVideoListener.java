/*
 * Forwards video events from the loaders to HlNativeAd.mVideoListener and drops them when no
 * listener is set. Start and complete events from sources with "sdk" in their name are also
 * reported to EventTracker, only while a listener is set, and the success callbacks of those
 * reports do nothing.
 */
package com.ralvedor.sdk;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SuccessListener;

import app.ads.core.adapter.NativeVideoCallback;

final class ProxyVideoListener implements NativeVideoCallback, SuccessListener {

    final HlNativeAd outer;

    ProxyVideoListener(HlNativeAd hlNativeAd) {
        outer = hlNativeAd;
    }

    @Override
    public void onVideoComplete(AdSlot adSlot) {
        if (outer.mVideoListener != null) {
            // The app callback is posted before the report is sent, so it does not wait for the
            // report's result.
            outer.mActivity.runOnUiThread(new VideoCompleteRunnable(this));
            if (adSlot.adFrom.contains("sdk")) {
                EventTracker.getInstance().reportEventWithCallback(adSlot, "report", "video_complete", EventTracker.getInstance()
                        .getAdId(), new SuccessListener() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }

    @Override
    public void onVideoStart(AdSlot adSlot) {
        if (outer.mVideoListener != null) {
            outer.mActivity.runOnUiThread(new VideoStartRunnable(this));
            if (adSlot.adFrom.contains("sdk")) {
                // Passes itself as the success callback, and its onSuccess is empty.
                EventTracker.getInstance().reportEventWithCallback(adSlot, "report", "video_start", EventTracker
                        .getInstance().getAdId(), this);
            }
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onVideoError(int code, String msg) {
        if (outer.mVideoListener != null) {
            outer.mActivity.runOnUiThread(new VideoErrorRunnable(this, code, msg));
        }
    }

    @Override
    public void onVideoPageClose() {
        if (outer.mVideoListener != null) {
            outer.mActivity.runOnUiThread(new VideoPageCloseRunnable(this));
        }
    }

    @Override
    public void onVideoPageOpen() {
        if (outer.mVideoListener != null) {
            outer.mActivity.runOnUiThread(new VideoPageOpenRunnable(this));
        }
    }

    @Override
    public void onVideoPause() {
        // Pause is the only event called directly on the calling thread; every other event is
        // posted to the UI thread.
        if (outer.mVideoListener != null) {
            outer.mVideoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoReady(long l) {
        if (outer.mVideoListener != null) {
            outer.mActivity.runOnUiThread(new VideoReadyRunnable(this, l));
        }
    }
}

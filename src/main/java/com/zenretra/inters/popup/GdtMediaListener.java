/*
 * Relays each GDT interstitial video event unchanged to the loader's videoCallback. The callback
 * is read at the time of each event, so a callback set or cleared after registration still takes
 * effect, and when it is null the event is dropped. GdtAdListener attaches it only for ads whose
 * pattern type is 2.
 */
package com.zenretra.inters.popup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

final class GdtMediaListener implements UnifiedInterstitialMediaListener {
    final InterstitialAdLoader loader;

    GdtMediaListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onVideoComplete() {
        if (this.loader.videoCallback != null) {
            this.loader.videoCallback.onVideoComplete();
        }
    }

    /**
     * The error is flattened to "code&&message" with the code first, so code 12 and message X give
     * "12&&X". This is the reverse of the order used for load failures in GdtAdListener.
     */
    @Override
    public final void onVideoError(AdError error) {
        int errorCode = error.getErrorCode();
        String errorMsg = error.getErrorMsg();
        if (this.loader.videoCallback != null) {
            this.loader.videoCallback.onVideoError(errorCode + "&&" + errorMsg);
        }
    }

    @Override
    public final void onVideoInit() {
        if (this.loader.videoCallback != null) {
            this.loader.videoCallback.onVideoInit();
        }
    }

    @Override
    public void onVideoLoading() {
        if (this.loader.videoCallback != null) {
            this.loader.videoCallback.onVideoLoading();
        }
    }

    @Override
    public final void onVideoPageClose() {
        if (this.loader.videoCallback != null) {
            this.loader.videoCallback.onVideoPageClose();
        }
    }

    @Override
    public final void onVideoPageOpen() {
        if (this.loader.videoCallback != null) {
            this.loader.videoCallback.onVideoPageOpen();
        }
    }

    @Override
    public final void onVideoPause() {
        if (this.loader.videoCallback != null) {
            this.loader.videoCallback.onVideoPause();
        }
    }

    /**
     * The duration is passed on exactly as the SDK reports it, with no unit conversion.
     */
    @Override
    public final void onVideoReady(long videoDuration) {
        if (this.loader.videoCallback != null) {
            this.loader.videoCallback.onVideoReady(videoDuration);
        }
    }

    @Override
    public final void onVideoStart() {
        if (this.loader.videoCallback != null) {
            this.loader.videoCallback.onVideoStart();
        }
    }
}

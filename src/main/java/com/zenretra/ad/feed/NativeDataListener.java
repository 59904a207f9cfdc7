package com.zenretra.ad.feed;

import com.zenretra.core.model.AdInfo;
import com.zenretra.hads.model.AdData;
import com.zenretra.hads.nativead.LoadCallback;

/**
 * Bridges the in-house ad loader back to the manager.
 */
final class NativeDataListener implements LoadCallback {
    final AdInfo adInfo;
    final NativeAdManager manager;

    NativeDataListener(NativeAdManager nativeAdManager, AdInfo adInfo) {
        manager = nativeAdManager;
        this.adInfo = adInfo;
    }

    @Override
    public final void onAdLoaded(AdData adData) {
        // Runs before any null check, so it also runs when adData is null.
        this.manager.adShown = true;
        if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (this.manager.listener != null) {
                // The ad is bound to the manager and marked as a house ad (source 0) before the app sees it.
                if (adData != null) {
                    this.manager.viewBound = true;
                    adData.owner = this.manager;
                    adData.sourceType = 0;
                    this.manager.listener.onLoaded(adData);
                    return;
                }
                this.manager.listener.onFailed("native_error: nativeAdData is empty");
            }
        } else {
            // For chained slots a null adData is stored as is and the manager is still notified.
            this.manager.hadsAdData = adData;
            this.manager.markLoaded(this.adInfo);
        }
    }

    @Override
    public final void onLoadFailed(String result) {
        if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (this.manager.listener != null) {
                this.manager.listener.onFailed("native_error: " + result);
            }
        } else {
            this.manager.switchToFallback(this.adInfo);
        }
    }
}

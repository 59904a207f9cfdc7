package com.zenretra.ad.feed;

import com.zenretra.common.model.AdInfo2;
import com.zenretra.hads.model.AdData2;
import com.zenretra.hads.nativead.LoadCallback;

/**
 * Bridges the in-house ad loader back to the manager.
 */
final class NativeDataListener implements LoadCallback {
    final AdInfo2 adInfo;
    final NativeAdManager manager;

    NativeDataListener(NativeAdManager nativeAdManager, AdInfo2 adInfo2) {
        manager = nativeAdManager;
        adInfo = adInfo2;
    }

    @Override
    public final void onAdLoaded(AdData2 adData2) {
        // Runs before any null check, so it also runs when adData2 is null.
        NativeAdManager.access$19700(this.manager);
        if (this.adInfo.type == AdInfo2.AdType.NOFILL.code) {
            if (this.manager.listener != null) {
                // The ad is bound to the manager and its state set to 0 before the app sees it.
                if (adData2 != null) {
                    NativeAdManager.access$18300(this.manager);
                    adData2.adManager = this.manager;
                    adData2.state = 0;
                    this.manager.listener.onLoaded(adData2);
                    return;
                }
                this.manager.listener.onFailed("native_error: nativeAdData is empty");
            }
        } else {
            // For chained slots a null adData2 is stored as is and the manager is still notified.
            this.manager.hadsAdData = adData2;
            NativeAdManager.access$20700(this.manager, this.adInfo);
        }
    }

    @Override
    public final void onLoadFailed(String result) {
        if (this.adInfo.type == AdInfo2.AdType.NOFILL.code) {
            if (this.manager.listener != null) {
                this.manager.listener.onFailed("native_error: " + result);
            }
        } else {
            this.manager.switchToFallback(this.adInfo);
        }
    }
}

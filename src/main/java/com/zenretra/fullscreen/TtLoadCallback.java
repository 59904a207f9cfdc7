/*
 * Handles the bytedance full-screen video load result for one AdInfo on behalf of a
 * RewardVideoAdLoader. A NOFILL ad is handled here: errors set the static loadState to 0, caching
 * sets it to 2, and the app listener is called directly. Any other ad type defers to the loader
 * through notifyLoadResult or notifyLoadSuccess. A loaded ad is stored in loader.ttAd and given a
 * FullScreenInteractionListener, while autoShow stays false until the video is cached.
 */
package com.zenretra.fullscreen;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zenretra.core.model.AdInfo;

final class TtLoadCallback implements TTAdNative.FullScreenVideoAdListener {
    final RewardVideoAdLoader loader;
    final AdInfo adInfo;
    /**
     * The overload that takes the ad does nothing; caching is handled by the no-argument
     * onFullScreenVideoCached.
     */
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }
    TtLoadCallback(RewardVideoAdLoader loader, AdInfo adInfo) {
        this.loader = loader;
        this.adInfo = adInfo;
    }

    public final void onError(int code, String message) {
        if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
            RewardVideoAdLoader.loadState = 0;
            if (loader.listener != null) {
                // Code and message are joined with a space, e.g. code 7 and message bad give 7
                // bad.
                loader.listener.onError(String.valueOf(code).concat(" ").concat(String.valueOf(message)));
                return;
            }
            return;
        }
        loader.notifyLoadResult(adInfo);
    }

    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        loader.reportUrls(adInfo.showUrls);
        loader.autoShow = false;
        loader.ttAd = ad;
        // A null ad still sends the show report and clears ttAd; NOFILL gets error 1118, other
        // types return to the loader.
        if (ad == null) {
            if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
                if (loader.listener != null) {
                    loader.listener.onError("Request error 1118");
                    return;
                }
                return;
            }
            loader.notifyLoadResult(adInfo);
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
    }

    public final void onFullScreenVideoCached() {
        loader.autoShow = true;
        if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
            RewardVideoAdLoader.loadState = 2;
            if (loader.listener != null) {
                loader.listener.onAdLoaded();
                return;
            }
            return;
        }
        RewardVideoAdLoader.notifyLoadSuccess(loader, adInfo);
    }
}

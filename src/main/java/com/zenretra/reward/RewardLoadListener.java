/*
 * Handles the bytedance reward video load result for one AdInfo on behalf of a RewardVideoLoader.
 * A NOFILL ad is handled here: errors set the static loadState to 0, caching sets it to 2, and the
 * app's RewardListener is called directly. Other ad types defer to the loader through notifyResult
 * or handleAdReady. A loaded ad is stored in loader.ttAd and given a RewardInteractionListener,
 * and ttReady stays false until the video is cached.
 */
package com.zenretra.reward;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zenretra.core.model.AdInfo;

final class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
    final RewardVideoLoader loader;
    final AdInfo adInfo;

    RewardLoadListener(RewardVideoLoader loader, AdInfo adInfo) {
        this.loader = loader;
        this.adInfo = adInfo;
    }

    public final void onError(int code, String message) {
        if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
            RewardVideoLoader.loadState = 0;
            if (loader.listener != null) {
                // Code and message are joined with a space, e.g. code 7 and message bad give 7
                // bad.
                loader.listener.onAdFailed(String.valueOf(code).concat(" ").concat(String.valueOf(message)));
                return;
            }
            return;
        }
        loader.notifyResult(adInfo);
    }

    public final void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        loader.reportUrls(adInfo.showUrls);
        loader.ttReady = false;
        loader.ttAd = ad;
        // A null ad still sends the show report and clears ttAd; NOFILL gets error 4018, other
        // types return to the loader.
        if (ad == null) {
            if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
                if (loader.listener != null) {
                    loader.listener.onAdFailed("Request error 4018");
                    return;
                }
                return;
            }
            loader.notifyResult(adInfo);
            return;
        }
        ad.setRewardAdInteractionListener(new RewardInteractionListener(this));
    }

    public final void onRewardVideoCached() {
        // ttReady is set before the type check, so it is true for NOFILL and other ad types alike.
        loader.ttReady = true;
        if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
            RewardVideoLoader.loadState = 2;
            if (loader.listener != null) {
                loader.listener.onAdLoaded();
                return;
            }
            return;
        }
        loader.handleAdReady(adInfo);
    }

    /**
     * The overload that takes the ad does nothing; caching is handled by the no-argument
     * onRewardVideoCached.
     */
    public final void onRewardVideoCached(TTRewardVideoAd ad) {
    }
}

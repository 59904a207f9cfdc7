/*
 * Forwards a loaded bytedance reward video's interaction events to the app's RewardListener on the
 * RewardLoadListener's loader. Show, bar click and completion fire the AdInfo's exposure, click
 * and load URL lists first. Every notification is skipped when the loader has no listener.
 */
package com.zenretra.reward;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

final class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardLoadListener rewardCallback;

    RewardInteractionListener(RewardLoadListener rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    public final void onAdClose() {
        if (rewardCallback.loader.listener != null) {
            rewardCallback.loader.listener.onAdClose();
        }
    }

    public final void onAdShow() {
        rewardCallback.loader.reportUrls(rewardCallback.adInfo.exposureUrls);
        if (rewardCallback.loader.listener != null) {
            rewardCallback.loader.listener.onAdShow();
        }
    }

    public final void onAdVideoBarClick() {
        rewardCallback.loader.reportUrls(rewardCallback.adInfo.clickUrls);
        if (rewardCallback.loader.listener != null) {
            rewardCallback.loader.listener.onAdClick();
        }
    }

    public final void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // The reward is granted only when the SDK verifies it; amount, name and error details are
        // ignored, and an unverified reward produces no callback.
        if (rewardVerify && rewardCallback.loader.listener != null) {
            rewardCallback.loader.listener.onReward();
        }
    }

    public final void onVideoComplete() {
        // Video completion is where the AdInfo's loadUrls list is fired, not the load callback.
        rewardCallback.loader.reportUrls(rewardCallback.adInfo.loadUrls);
        if (rewardCallback.loader.listener != null) {
            rewardCallback.loader.listener.onVideoComplete();
        }
    }

    public final void onVideoError() {
        if (rewardCallback.loader.listener != null) {
            // Playback errors reach the app under the fixed text onVideoError 4020.
            rewardCallback.loader.listener.onVideoError("onVideoError 4020");
        }
    }

    /**
     * Skips are not forwarded, since RewardListener has no skip callback.
     */
    public final void onSkippedVideo() {
    }
}

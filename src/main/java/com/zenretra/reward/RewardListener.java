/*
 * App callback for reward video ads: load result, show, click, close, completion, playback error
 * and granted reward.
 */
package com.zenretra.reward;

public interface RewardListener {
    void onAdFailed(String str);

    void onAdLoaded();

    void onAdClose();

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onVideoError(String str);

    void onReward();
}

package com.torvalia.adsdk.lib.interf;

/**
 * 激励视频广告
 */
public interface PtgRewardVideoAd extends PtgAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    interface RewardAdInteractionListener {
        void onAdClose();

        void onAdShow();

        void onAdVideoBarClick();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();

        void onVideoComplete();

        void onVideoError();
    }
}

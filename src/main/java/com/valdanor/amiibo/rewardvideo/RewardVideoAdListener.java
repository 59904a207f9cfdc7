package com.valdanor.amiibo.rewardvideo;

import androidx.annotation.NonNull;

import com.valdanor.amiibo.CloseType;

/**
 * Callbacks of a reward video while it plays.
 */
public interface RewardVideoAdListener {
    void onADShow();

    /**
     * 视频播放完成，可以发放奖励
     */
    void onRewardVerify();

    void onSkippedVideo();

    void onVideoPlayComplete();

    void onADClick();

    void onADDismissed(@NonNull CloseType closeType);

    void onAdLoadError();
}

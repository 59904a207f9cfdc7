/*
 * Callbacks an implementer receives as a video ad loads, plays, fails, is clicked, completes or
 * closes.
 */
package com.zenretra.hads.ad.hrewardvideo;

/**
 * 激励视频广告活动的回调接口
 */
public interface RewardVideoListener {
    void onAdLoaded();

    void onVideoState(int percent);

    void onAdFailed(String errorMessage);

    void onVideoError(String errorMessage);

    void onAdClick();

    void onVideoComplete();

    void onAdClose();
}

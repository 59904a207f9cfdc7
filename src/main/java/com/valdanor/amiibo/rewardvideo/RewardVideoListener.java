package com.valdanor.amiibo.rewardvideo;

import androidx.annotation.NonNull;

/**
 * Result of loading a reward video together with its file.
 */
public interface RewardVideoListener {
    /**
     * 竞价广告，视频已缓存
     */
    void onADLoadSuccessBiddingCached(int price);

    /**
     * 瀑布流广告，视频已缓存
     */
    void onADLoadSuccessWaterFallCached();

    void onADLoadFailure(@NonNull Exception exception);
}

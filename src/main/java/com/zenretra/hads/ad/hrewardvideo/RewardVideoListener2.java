package com.zenretra.hads.ad.hrewardvideo;

/**
 * 激励视频广告活动的回调接口
 */
public interface RewardVideoListener2 {
    void onCacheReady();

    void onProgress(int percent);

    void onError(String errorMessage);

    void onShowError(String errorMessage);

    void onShow();

    void onVideoComplete();

    void onClose();
}

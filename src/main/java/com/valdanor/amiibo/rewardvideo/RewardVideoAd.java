package com.valdanor.amiibo.rewardvideo;

import com.valdanor.amiibo.RetryPolicy;

import ad.reward.RewardAdManager;
import app.advert.LoadedAd;

/**
 * 激励视频广告: load caches the video, show plays it in RewardVideoAdActivity.
 */
public class RewardVideoAd extends LoadedAd {
    private final RetryPolicy retryPolicy;
    /**
     * Passed unchanged to RewardAdManager, like the timeout of SplashAdController.
     */
    private final int timeout;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(RetryPolicy retryPolicy, int timeout, RewardVideoAdListener listener) {
        this.retryPolicy = retryPolicy;
        this.timeout = timeout;
        this.listener = listener;
    }

    public void load(RewardVideoListener cacheListener) {
        RewardAdManager.getInstance().playRewardVideoWithListener(this, retryPolicy, cacheListener, timeout);
    }

    public void show() {
        RewardAdManager.getInstance().showRewardVideo(this);
    }

    /**
     * 竞价成功，上报价格
     */
    public void sendWinNotice(int price) {
        RewardAdManager.getInstance().trackAdShown(this, price);
    }

    /**
     * Play was asked for an ad that is already loaded: it is shown.
     */
    public void notifyLoaded() {
        show();
    }

    public RewardVideoAdListener getListener() {
        return listener;
    }
}

package com.lenovo.sdk.open;

/**
 * 激励视频广告事件监听
 */
public interface LXRewardActionListener {

    /**
     * 广告加载成功
     */
    void onAdLoaded();

    /**
     * 广告加载失败
     */
    void onAdFailed(LXError error);

    /**
     * 广告展示成功
     */
    void onAdExposed();

    /**
     * 广告展示失败
     */
    void onAdError(LXError error);

    /**
     * 广告被点击
     */
    void onAdClicked();

    /**
     * 视频播放完毕
     */
    void onVideoComplete();

    /**
     * 用户获得视频奖励
     */
    void onRewards();

    /**
     * 广告被关闭
     */
    void onAdClosed();


}

package com.zaltelio.adtype.reward.api;

import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

/**
 * 激励视频广告回调
 */
public interface UMNRewardListener {
    // 广告加载成功，可以展示
    void onAdLoadSuccess(UMNAdInfo info);

    // 广告加载失败
    void onError(UMNError error);

    // 视频开始播放
    void onVideoPlayStart();

    // 视频播放完成
    void onVideoPlayComplete();

    // 视频播放失败
    void onVideoPlayError(UMNError error);

    // 视频跳过
    void onVideoSkip();

    // 达到奖励条件
    void onRewardVerify();

    void onAdClicked();

    void onAdDismiss();
}

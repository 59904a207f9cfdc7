/*
 * Callbacks through which a reward ad reports events. Playback start and completion, click,
 * dismissal, reward verification and skip each receive the request's AdRequestContext, while a
 * failed show arrives as an ErrorInfo.
 */
package com.zaltelio.adtype.reward.common;

import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.Listener.BaseAdListener;
import com.zaltelio.core.utils.error.ErrorInfo;

public interface RewardAdListener extends BaseAdListener {

    //视频开始播放
    void onVideoPlayStart(AdRequestContext ubixNetWorkRequestParam);

    //视频播放完成
    void onVideoPlayComplete(AdRequestContext ubixNetWorkRequestParam);

    //广告点击
    void onAdClick(AdRequestContext ubixNetWorkRequestParam);

    //广告关闭
    void onAdDismiss(AdRequestContext ubixNetWorkRequestParam);

    //广告容器展示失败
    void onShowError(ErrorInfo errorInfo);

    //用户达到奖励  使视频播放完成 达到奖励条件
    void onRewardVerify(AdRequestContext ubixNetWorkRequestParam);

    //视频跳过
    void onVideoSkip(AdRequestContext ubixNetWorkRequestParam);
}

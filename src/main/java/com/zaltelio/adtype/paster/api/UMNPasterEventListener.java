package com.zaltelio.adtype.paster.api;

/**
 * 贴片广告事件回调
 */

public interface UMNPasterEventListener {

    /**
     * 视频广告开始播放的回调
     */
    void onVideoStart();

    /**
     * 实时返回当前视频广告进度
     */
    void onVideoProgressUpdate(int currentTime, int totalTime);

    /**
     * 视频广告暂停播放的回调
     */
    void onVideoPause();

    /**
     * 视频广告继续播放的回调
     */
    void onVideoResume();

    /**
     * 视频广告播放完成的回调
     */
    void onVideoCompleted();

    /**
     * 视频广告播放失败的回调
     */
    void onVideoError();

    /**
     * 广告展现的回调
     */
    void onAdExposure();

    /**
     * 广告点击的回调
     */
    void onAdClicked();

    /**
     * 用户点击关闭广告
     */
    void onAdClose();

}

package com.lenovo.sdk.open;

/**
 * 插屏视频播放过程回调
 */
public interface LXInterMediaActionListener {

    /**
     * 视频素材预加载好后的回调
     *
     * @param time 视频时长
     */
    void onVideoReady(long time);

    /**
     * 播放视频
     */
    void onVideoStart();

    /**
     * 播放视频错误
     */
    void onVideoError(LXError lxError);

    /**
     * 播放完成
     */
    void onVideoComplete();

    /**
     * 暂停视频
     */
    void onVideoPause();

}

package com.lenovo.sdk.open;

/**
 * *自渲染广告视频事件监听
 */
public interface LXNativeMediaListener {

    /**
     * 视频播放
     */
    void onVideoStart();

    /**
     * 视频暂停
     */
    void onVideoPause();

    /**
     * 视频恢复播放
     */
    void onVideoResume();

    /**
     * 视频播放完毕
     */
    void onVideoComplete();

    /**
     * 视频播放出错
     */
    void onVideoError(LXError error);


}

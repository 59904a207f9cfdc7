/*
 * Callback interface through which a video player reports its playback lifecycle, errors with a
 * code, progress and clicks with the touched view.
 */
package com.lenovo.sdk.ads;

import android.view.View;

/**
 * There are no default methods, so an implementer must provide all nine callbacks.
 */
public interface VideoPlayerListener {
    /**
     * 视频开始播放
     */
    void onVideoStart();

    /**
     * 视频加载完毕
     */
    void onVideoReady();

    /**
     * 视频播放暂停
     */
    void onVideoPause();

    /**
     * 视频播放重启
     */
    void onVideoResume();

    /**
     * 视频播放完成
     */
    void onVideoComplete();

    /**
     * 视频准备完毕
     */
    void onVideoPrepared();

    /**
     * 播放错误
     */
    void onVideoError(int errorCode);

    /**
     * 播放进度
     */
    void onVideoProgress(int secondsPassed, long progress, long length);

    /**
     * 视频点击
     */
    void onVideoClick(View touchPointView);

}

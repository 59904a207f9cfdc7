package com.zenretra.inters.popup;

/**
 * 插屏视频的播放事件
 */
public interface VideoEventListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoPageOpen();

    void onVideoPageClose();

    void onVideoError(String errorMsg);
}

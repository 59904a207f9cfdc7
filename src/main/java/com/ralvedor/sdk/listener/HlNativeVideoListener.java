package com.ralvedor.sdk.listener;

/**
 * 信息流视频广告回调
 */
public interface HlNativeVideoListener {
    void onVideoReady(long duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(int code, String msg);

    void onVideoPageOpen();

    void onVideoPageClose();
}

package com.ralvedor.sdk.listener;

/**
 * 激励视频、全屏视频广告回调
 */
public interface HlVideoListener {
    void onSuccess();

    void onAdFailed(String msg, int code);

    void onAdShow();

    void onAdClick();

    void onPlayEnd();

    void onAdClose();
}

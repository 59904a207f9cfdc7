/*
 * Reports playback events of a self-rendered video. Methods that take a position pass the current
 * playback point, and the error methods pass an error code plus an extra value.
 */
package com.zaltelio.adtype.paster.api;

/**
 * 用于上报自渲染视频的播放事件
 */
public interface UMNCustomVideoCallBack {

    String getVideoUrl();

    void reportVideoStart();

    void reportVideoAutoStart();

    void reportVideoStartError(int errorCode, int extra);

    void reportVideoPause(long current);

    void reportVideoContinue(long current);

    void reportVideoError(long current, int errorCode, int extra);

    void reportVideoBreak(long current);

    void reportVideoFinish();
}

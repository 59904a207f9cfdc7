package com.zenretra.hads.widget.rewardvideo;

/**
 * 激励视频播放器的播放事件
 */
public interface VideoPlayerListener {
    void onVideoStarted();

    void onVideoPaused();

    void onVideoResumed();

    void onVideoCompleted();

    void onPlayerError();

    void onPlayProgress(int progress, int duration);
}

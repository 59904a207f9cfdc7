package com.lenovo.sdk.mdi.p;

import android.net.Uri;

import java.util.Map;

/**
 * Controls of the ad video player, and its playing state.
 */
public interface VideoPlayerControl {
    void setUp(Uri uri, Map<String, String> headers);

    void start();

    /**
     * Continues after a pause.
     */
    void restart();

    void pause();

    void seekTo(long position);

    void setMute(boolean mute);

    void release();

    boolean isInitialized();

    boolean isIdle();

    boolean isPlaying();

    boolean isPaused();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isCompleted();

    int getDuration();

    int getCurrentPosition();

    int getBufferPercentage();
}

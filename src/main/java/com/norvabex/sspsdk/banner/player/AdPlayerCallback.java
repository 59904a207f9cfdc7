package com.norvabex.sspsdk.banner.player;

import com.norvabex.sspsdk.dispatch.callback.ProgressListener;
import com.norvabex.sspsdk.tracking.model.AdItem;

/**
 * The player an overlay view (AdPlayerBaseView) drives. States: -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 buffering, 7 played to the end, then 10 done, 8 stopped.
 */
public interface AdPlayerCallback {

    AdItem getAdItem();

    /**
     * Start now, or as soon as the video is prepared.
     */
    void start();

    void pause();

    /**
     * Loads the current ad again and plays it.
     */
    void retry();

    /**
     * Stops playing for good: the user closed the ad.
     */
    void skip();

    /**
     * Drops the video; the view can load another.
     */
    void reset();

    void release();

    /**
     * Android's volume pair, each from 0 to 1.
     */
    void setVolume(float leftVolume, float rightVolume);

    /**
     * The video's length, in milliseconds.
     */
    int getDuration();

    int getCurrentPosition();

    /**
     * Milliseconds left of the time the ad was given.
     */
    int getRemainingTime();

    /**
     * Milliseconds until the ad may be closed; Integer.MAX_VALUE when it has no close countdown.
     */
    int getCloseCountdown();

    ProgressListener getProgressListener();

    boolean isPreparing();

    boolean isPlaying();

    boolean isPaused();

    boolean isBuffering();

    boolean isCompleted();

    boolean isStopped();

    boolean isError();

    boolean isReleased();

    /**
     * Whether the window was full screen, so that its system bars need hiding again.
     */
    boolean needsWindowRestore();
}

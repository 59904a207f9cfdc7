package com.video.lizhi.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

/**
 * Player abstraction; the throws clauses follow android.media.MediaPlayer, which throws
 * IllegalStateException when a call comes in the wrong playback state.
 */
public interface VideoPlayer {

    void initPlayerSettings(PlaybackSettings settings);

    long getCurrentPosition();

    long getDuration();

    void pause() throws IllegalStateException;

    void prepareAsync() throws IllegalStateException;

    void release();

    void reset();

    /**
     * Position in milliseconds.
     */
    void seekTo(long msec) throws IllegalStateException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers)
        throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * Playback rate multiplier, where 1.0 is normal speed.
     */
    void setSpeed(float speed);

    void setSurface(Surface surface);

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    /**
     * Position up to which media is buffered, in the same units as getCurrentPosition.
     */
    long getBufferedPosition();

    /**
     * Register a callback to be invoked when the media file
     * is loaded and ready to go.
     *
     * @param listener the callback that will be run
     */
    void setOnPreparedListener(PreparedListener listener);

    /**
     * Register a callback to be invoked when the video size is
     * known or updated.
     *
     * @param listener the callback that will be run
     */
    void setOnVideoSizeChangedListener(VideoSizeChangedListener listener);

    /**
     * Register a callback to be invoked when an error occurs
     * during playback or setup.
     *
     * @param listener the callback that will be run
     */
    void setOnErrorListener(ErrorListener listener);

    /**
     * Register a callback to be invoked when playback of
     * a media source has completed.
     *
     * @param listener the callback that will be run
     */
    void setOnCompletionListener(CompletionListener listener);

    /**
     * Receives cache progress from ProxyCacheManager; status 4 carries percent and cache_size,
     * status 5 marks a full cache with total_size.
     */
    void setOnProxyCacheInfoListener(ProxyCacheInfoListener listener);

    interface PreparedListener {

        void onPrepared();
    }

    interface VideoSizeChangedListener {

        /**
         * sarDen is a float even though sarNum is an int.
         */
        void onVideoSizeChanged(int width, int height, int sarNum, float sarDen, float scale);
    }

    interface ErrorListener {

        /**
         * extra is text rather than the int extra code that MediaPlayer uses.
         */
        void onError(int what, String extra);
    }

    interface CompletionListener {

        void onCompletion();
    }

    interface ProxyCacheInfoListener {

        void onProxyCacheInfo(int status, Map<String, Object> params);
    }

}

package com.briririx.ssp.base.media.video.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import com.briririx.ssp.base.utils.Utils;

/**
 * The one MediaPlayer of the SDK and the player view it plays for; the player's events go to that
 * view on the main thread.
 */
public final class PlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    private static PlayerManager instance;

    public MediaPlayer player;

    VideoPlayerUtils current;

    private Surface surface;

    private PlayerManager() {
    }

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * Plays the url for the view, in place of whatever played before; a view that played before
     * goes back to normal.
     */
    void prepare(VideoPlayerUtils view, String url) {
        release();
        if (current != null && current != view) {
            current.cancelProgressTimer();
            current.currentState = 0;
        }
        current = view;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    void setSurfaceTexture(SurfaceTexture texture) {
        Surface old = surface;
        surface = texture == null ? null : new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
        if (old != null) {
            old.release();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void pause() {
        PlayerManager manager = getInstance();
        if (manager.player != null) {
            manager.player.pause();
        }
        if (manager.current != null) {
            manager.current.onStatePause();
        }
    }

    public static void resume() {
        PlayerManager manager = getInstance();
        if (manager.player != null) {
            manager.player.start();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (current != null) {
            current.onStatePlaying();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (current != null) {
            current.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        final VideoPlayerUtils view = current;
        if (view != null) {
            Utils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    view.onStateError(what, extra);
                }
            });
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (current != null) {
            current.setBufferProgress(percent);
        }
    }
}

package com.norvabex.sspsdk.banner.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.dispatch.callback.ProgressListener;
import com.norvabex.sspsdk.player.cache.CacheManager;
import com.norvabex.sspsdk.tracking.model.AdItem;

import java.io.File;

/**
 * Plays an ad's video (MediaPlayerWrapper into an AspectTextureView) under an overlay view that
 * shows the controls. The overlay hears every state change and, twice a second while playing, the
 * progress; the overlay's isPlayingInView decides whether a prepared video starts by itself.
 */
public final class VideoPlayerView extends FrameLayout implements AdPlayerCallback,
        TextureView.SurfaceTextureListener {
    private final AspectTextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayerWrapper player;
    private Surface surface;
    private AdPlayerBaseView overlay;
    private ProgressListener progressListener;
    private AdItem adItem;
    private int allotted;
    private int closeAfter = -1;
    private int state;
    private boolean startRequested;
    private boolean released;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (state == 3 || state == 5) {
                if (overlay != null) {
                    int position = getCurrentPosition();
                    overlay.onProgressChanged(position, allotted, getCloseCountdown());
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    public VideoPlayerView(@NonNull Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        textureView = new AspectTextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The controls over the video; they drive this player.
     */
    public void setOverlay(AdPlayerBaseView overlay) {
        if (this.overlay != null) {
            removeView(this.overlay);
        }
        this.overlay = overlay;
        overlay.setPlayerCallback(this);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerCallback(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Plays the ad's whole video, with no close countdown.
     */
    public void setAdItem(AdItem ad) {
        load(ad, ad.getDuration(), -1);
    }

    /**
     * Loads the ad's video, from the creative cache when it holds it. The ad is given duration
     * milliseconds and may be closed after closeAfter (never when negative).
     */
    public void load(AdItem ad, int duration, int closeAfter) {
        reset();
        released = false;
        adItem = ad;
        allotted = duration > 0 ? duration : ad.getDuration();
        this.closeAfter = closeAfter;
        PlayerEvents events = new PlayerEvents();
        player = new MediaPlayerWrapper(events);
        events.owner = player;
        if (surface != null) {
            player.setSurface(surface);
        }
        String url = ad.getMaterialUrl();
        String cached = CacheManager.getInstance().getCachedPath(url, "video");
        player.setDataSource(cached != null && new File(cached).isFile() ? cached : url);
        changeState(1);
    }

    @Override
    public AdItem getAdItem() {
        return adItem;
    }

    @Override
    public ProgressListener getProgressListener() {
        return progressListener;
    }

    @Override
    public void start() {
        if (player == null) {
            return;
        }
        if (state == 2 || state == 4 || state == 8) {
            player.start();
            changeState(3);
        } else if (state == 1) {
            startRequested = true;
        }
    }

    @Override
    public void pause() {
        startRequested = false;
        if (player != null && (state == 3 || state == 5)) {
            player.pause();
            changeState(4);
        }
    }

    @Override
    public void retry() {
        if (adItem != null) {
            load(adItem, allotted, closeAfter);
            startRequested = true;
        }
    }

    @Override
    public void skip() {
        if (player != null && state != 8) {
            player.pause();
            changeState(8);
        }
    }

    @Override
    public void reset() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
        state = 0;
        startRequested = false;
    }

    @Override
    public void release() {
        reset();
        released = true;
        if (overlay != null) {
            overlay.onRelease();
        }
    }

    /**
     * The wrapper takes a master volume and a balance, so the pair is turned into those.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            player.setVolume(Math.max(leftVolume, rightVolume), rightVolume - leftVolume);
        }
    }

    @Override
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getRemainingTime() {
        return allotted - getCurrentPosition();
    }

    @Override
    public int getCloseCountdown() {
        return closeAfter < 0 ? Integer.MAX_VALUE : closeAfter - getCurrentPosition();
    }

    @Override
    public boolean isPreparing() {
        return state == 1;
    }

    @Override
    public boolean isPlaying() {
        return state == 3;
    }

    @Override
    public boolean isPaused() {
        return state == 4;
    }

    @Override
    public boolean isBuffering() {
        return state == 5;
    }

    @Override
    public boolean isCompleted() {
        return state == 7 || state == 10;
    }

    @Override
    public boolean isStopped() {
        return state == 8;
    }

    @Override
    public boolean isError() {
        return state == -1;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public boolean needsWindowRestore() {
        return (getRootView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }

    private void changeState(int state) {
        this.state = state;
        if (state == 3) {
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }
        if (overlay != null) {
            overlay.onStateChanged(state);
        }
    }

    private void onPrepared() {
        changeState(2);
        if (state == 2 && (startRequested || (overlay != null && overlay.isPlayingInView()))) {
            start();
        }
    }

    private void onBufferingInfo(int info) {
        if (info == MediaPlayer.MEDIA_INFO_BUFFERING_START && state == 3) {
            changeState(5);
        } else if (info == MediaPlayer.MEDIA_INFO_BUFFERING_END && state == 5) {
            changeState(3);
        }
    }

    private void onPlayedToEnd() {
        handler.removeCallbacks(ticker);
        changeState(7);
        if (state == 7) {
            changeState(10);
        }
    }

    /**
     * One wrapper's events, on the main thread; those of a wrapper since dropped are ignored. The
     * wrapper hands errors to onInfo and info events to onError, and the end of playback to
     * onRelease.
     */
    private final class PlayerEvents implements PlayerCallback {
        MediaPlayerWrapper owner;

        @Override
        public boolean onInfo(int what, int extra) {
            if (owner == player) {
                handler.removeCallbacks(ticker);
                changeState(-1);
            }
            return true;
        }

        @Override
        public boolean onError(int info) {
            if (owner == player) {
                onBufferingInfo(info);
            }
            return true;
        }

        /**
         * Buffering percent: nothing shows it.
         */
        @Override
        public void onStateChanged(int percent) {
        }

        @Override
        public void onSizeChanged(int width, int height) {
            if (owner == player) {
                textureView.setVideoSize(width, height);
                if (overlay != null) {
                    overlay.onSizeChanged(width, height);
                }
            }
        }

        @Override
        public void onPrepared() {
            if (owner == player) {
                VideoPlayerView.this.onPrepared();
            }
        }

        @Override
        public void onRelease() {
            if (owner == player) {
                onPlayedToEnd();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}

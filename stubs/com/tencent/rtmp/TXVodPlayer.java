// Replacement for the Tencent VOD player TXVodPlayer (com.tencent.rtmp, not served): plays a url
// through Android's MediaPlayer into a TXCloudVideoView, and reports to its listener on the main
// thread with the player's event codes: 2013 prepared, 2004 playing (on each start), 2005 progress (every progress
// interval, EVT_PLAY_PROGRESS_MS and EVT_PLAY_DURATION_MS), 2007/2014 buffering begins/ends,
// 2003 first frame, 2009 video size, 2006 end, -2301 playback error.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static final int EVT_FIRST_FRAME = 2003;
    private static final int EVT_PLAY_BEGIN = 2004;
    private static final int EVT_PLAY_PROGRESS = 2005;
    private static final int EVT_PLAY_END = 2006;
    private static final int EVT_PLAY_LOADING = 2007;
    private static final int EVT_CHANGE_RESOLUTION = 2009;
    private static final int EVT_VOD_PREPARED = 2013;
    private static final int EVT_VOD_LOADING_END = 2014;
    private static final int ERR_PLAY = -2301;
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, ENDED = 5;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private int state = IDLE;
    private float rate = 1f;
    private int renderMode = 1;
    private int renderRotation;

    private final TXCloudVideoView.SurfaceCallback surfaceCallback = new TXCloudVideoView.SurfaceCallback() {
        @Override
        public void onSurface(Surface surface) {
            mediaPlayer.setSurface(surface);
        }
    };

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (state != PLAYING) return;
            sendProgress();
            handler.postDelayed(this, Math.max(config.progressInterval, 1));
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PREPARED;
                send(EVT_VOD_PREPARED, "prepared");
                if (autoPlay) resume();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (state != PLAYING) return;
                sendProgress();
                state = ENDED;
                handler.removeCallbacks(progressTicker);
                send(EVT_PLAY_END, "end");
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = IDLE;
                handler.removeCallbacks(progressTicker);
                send(ERR_PLAY, "MediaPlayer error " + what + "/" + extra);
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    send(EVT_PLAY_LOADING, "loading");
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    send(EVT_VOD_LOADING_END, "loading end");
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    send(EVT_FIRST_FRAME, "first frame");
                }
                return false;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (playerView != null) playerView.setVideoSize(width, height);
                send(EVT_CHANGE_RESOLUTION, width + "x" + height);
            }
        });
    }

    private void send(int event, String message) {
        Bundle param = new Bundle();
        param.putString("EVT_MSG", message);
        send(event, param);
    }

    private void send(int event, Bundle param) {
        if (listener != null) listener.onPlayEvent(this, event, param);
    }

    private void sendProgress() {
        Bundle param = new Bundle();
        param.putString("EVT_MSG", "progress");
        param.putInt("EVT_PLAY_PROGRESS_MS", mediaPlayer.getCurrentPosition());
        param.putInt("EVT_PLAY_DURATION_MS", mediaPlayer.getDuration());
        send(EVT_PLAY_PROGRESS, param);
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** MediaPlayer picks its own decoder. */
    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setPlayerView(TXCloudVideoView view) {
        if (playerView == view) return;
        if (playerView != null) playerView.setSurfaceCallback(null);
        mediaPlayer.setSurface(null);
        playerView = view;
        if (view != null) {
            view.setFill(renderMode == 0);
            view.setRenderRotation(renderRotation);
            view.setSurfaceCallback(surfaceCallback);
        }
    }

    /** 0: fill the view, cropping; 1: fit inside it. */
    public void setRenderMode(int mode) {
        renderMode = mode;
        if (playerView != null) playerView.setFill(mode == 0);
    }

    public void setRenderRotation(int degrees) {
        renderRotation = degrees;
        if (playerView != null) playerView.setRenderRotation(degrees);
    }

    /** Starts loading the url; 0 when it was taken, -1 when it can't be played. */
    public int startPlay(String url) {
        handler.removeCallbacks(progressTicker);
        mediaPlayer.reset();
        state = IDLE;
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url), config.headers);
            mediaPlayer.prepareAsync();
            state = PREPARING;
            return 0;
        } catch (final Exception e) {
            // told afterwards, as the player's other events are
            handler.post(new Runnable() {
                @Override
                public void run() {
                    send(ERR_PLAY, String.valueOf(e));
                }
            });
            return -1;
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacks(progressTicker);
        mediaPlayer.reset();
        state = IDLE;
        return 0;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public void pause() {
        if (state != PLAYING) return;
        mediaPlayer.pause();
        state = PAUSED;
        handler.removeCallbacks(progressTicker);
    }

    /** Plays on after a pause or the end, or starts a prepared stream that was not auto played. */
    public void resume() {
        if (state != PREPARED && state != PAUSED && state != ENDED) return;
        mediaPlayer.start();
        state = PLAYING;
        applyRate();
        // told afterwards, as the player's other events are
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == PLAYING) send(EVT_PLAY_BEGIN, "play begin");
            }
        });
        handler.removeCallbacks(progressTicker);
        handler.post(progressTicker);
    }

    public void seek(int seconds) {
        if (state == PREPARED || state == PLAYING || state == PAUSED || state == ENDED) {
            mediaPlayer.seekTo(seconds * 1000);
        }
    }

    public void setRate(float rate) {
        this.rate = rate;
        if (state == PLAYING) applyRate();
    }

    private void applyRate() {
        try {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(rate));
        } catch (RuntimeException e) {
            // a stream that can't change speed plays at its own
        }
    }

    /** The picture now in the player's view, or null when there is none. */
    public void snapshot(final TXLivePlayer.ITXSnapshotListener listener) {
        final Bitmap bitmap = playerView == null || !playerView.getTextureView().isAvailable()
                ? null : playerView.getTextureView().getBitmap();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshot(bitmap);
            }
        });
    }
}

// Replacement for the Aliyun player (com.aliyun.player, not served): plays a url through Android's
// MediaPlayer on the surface it is given, and reports preparing, state changes, buffering, the
// position (every 500 ms while playing), completion and errors to its listeners on the main thread.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.HashMap;
import java.util.Map;

public class AliPlayer implements IPlayer {
    private static final long POSITION_INTERVAL_MS = 500;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private boolean autoPlay;
    private int state = idle;
    private float speed = 1f;
    private OnErrorListener onErrorListener;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnStateChangedListener onStateChangedListener;

    private final Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            if (state != started) return;
            if (onInfoListener != null) {
                onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, mediaPlayer.getCurrentPosition()));
            }
            handler.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    AliPlayer(Context context) {
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(prepared);
                if (onPreparedListener != null) onPreparedListener.onPrepared();
                if (autoPlay && state == prepared) start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(completion);
                if (onCompletionListener != null) onCompletionListener.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reportError(extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT
                        ? ErrorCode.ERROR_NETWORK_UNKNOWN : ErrorCode.ERROR_UNKNOWN, "MediaPlayer error " + what + "/" + extra);
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (onLoadingStatusListener == null) return false;
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    onLoadingStatusListener.onLoadingBegin();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    onLoadingStatusListener.onLoadingEnd();
                }
                return false;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(new InfoBean(InfoCode.BufferedPosition, (long) mp.getDuration() * percent / 100));
                }
            }
        });
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChangedListener != null) onStateChangedListener.onStateChanged(newState);
    }

    private void reportError(ErrorCode code, String msg) {
        setState(error);
        if (onErrorListener != null) onErrorListener.onError(new ErrorInfo(code, msg));
    }

    public void setTraceId(String traceId) {
    }

    public void enableHardwareDecoder(boolean enable) {
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void surfaceChanged() {
    }

    /** The picture is drawn by the caller's view, which MediaPlayer does not rotate. */
    public void setRotateMode(RotateMode mode) {
    }

    public void setScaleMode(ScaleMode mode) {
        mediaPlayer.setVideoScalingMode(mode == ScaleMode.SCALE_ASPECT_FILL
                ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Starts loading the source; playback starts when it is ready if auto play is on. */
    public void prepare() {
        try {
            mediaPlayer.reset();
            Map<String, String> headers = new HashMap<>();
            if (config.getCustomHeaders() != null) {
                for (String header : config.getCustomHeaders()) {
                    int colon = header.indexOf(':');
                    if (colon > 0) headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            }
            mediaPlayer.setDataSource(context, Uri.parse(source.getUri()), headers);
            setState(initialized);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reportError(ErrorCode.ERROR_UNKNOWN, String.valueOf(e));
        }
    }

    /** Plays once prepared; before that the call is dropped (auto play starts it then). */
    public void start() {
        if (state != prepared && state != paused && state != completion) return;
        mediaPlayer.start();
        applySpeed();
        setState(started);
        handler.removeCallbacks(positionTicker);
        handler.post(positionTicker);
    }

    public void pause() {
        if (state != started) return;
        mediaPlayer.pause();
        setState(paused);
    }

    public void stop() {
        if (state == prepared || state == started || state == paused || state == completion) {
            mediaPlayer.stop();
            setState(stopped);
        }
    }

    public void release() {
        handler.removeCallbacks(positionTicker);
        mediaPlayer.release();
        state = idle;
    }

    public void seekTo(long position) {
        if (state == prepared || state == started || state == paused || state == completion) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public long getDuration() {
        return state == prepared || state == started || state == paused || state == completion ? mediaPlayer.getDuration() : 0;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == started) applySpeed();
    }

    private void applySpeed() {
        try {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        } catch (RuntimeException e) {
            // a stream that can't change speed plays at its own
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatusListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }
}

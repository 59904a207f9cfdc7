/*
 * Wraps an Aliyun AliPlayer for URL playback onto a TextureView, and keeps its own playing flag
 * and last reported position. The constructor binds the player to the view's surface as that
 * surface appears and disappears. setPlayerListener installs SDK callbacks that update this shared
 * state and pass events on to one PlayerListener. playUrl sets headers and buffering and starts
 * playback. Only the info callback updates the position, so getCurrentPosition stays 0 until
 * setPlayerListener has been called.
 */
package com.aldano.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aldano.library.log.LogUtil;

import java.util.Map;

public class AliyunVideoPlayer {
    AliPlayer player;
    boolean playing = false;
    long currentPosition = 0;

    public AliyunVideoPlayer(Context context, TextureView video)
    {
        player = AliPlayerFactory.createAliPlayer(context);
        // The trace id comes from a stored android_id, and it is empty when none is stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("mofang_share_preference", Context.MODE_PRIVATE);
        String androidId = sharedPreferences.getString("android_id", "");
        player.setTraceId("" +androidId);
        video.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            Surface videoSurface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                videoSurface = new Surface(surface);
                player.setSurface(videoSurface);

            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                player.surfaceChanged();

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The player is detached before the Surface is released, so it never draws into a
                // released surface. Returning true lets the TextureView release the SurfaceTexture
                // itself.
                player.setSurface(null);
                if (videoSurface != null) {
                    videoSurface.release();
                    videoSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }


    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setRotation(int roration) {
        // Only 0, 90, 180 and 270 are handled. Any other angle, such as 45, leaves the current
        // rotation unchanged.
        switch (roration) {
            case 0:
                player.setRotateMode(IPlayer.RotateMode.ROTATE_0);
                break;
            case 90:
                player.setRotateMode(IPlayer.RotateMode.ROTATE_90);
                break;
            case 180:
                player.setRotateMode(IPlayer.RotateMode.ROTATE_180);
                break;
            case 270:
                player.setRotateMode(IPlayer.RotateMode.ROTATE_270);
                break;
        }
    }

    /**
     * Returns the local flag, not the player's state. start and playUrl set it, and pause, stop,
     * errors and completion clear it.
     */
    public boolean isPlaying()
    {
        return playing;
    }
    public void pause() {
        player.pause();
        playing = false;
    }

    public void release() {
        player.release();
    }

    public void start() {
        player.start();
        playing = true;
    }

    public void stop()
    {
        player.stop();
        playing = false;
    }

    public void setScaleMode(boolean isFill) {
        if(isFill)
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        else
        {
            player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        }
    }

    /**
     * Each call replaces all six SDK listeners. The listener must not be null, or the first event
     * that reaches it throws.
     */
    public void setPlayerListener(PlayerListener listener) {
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                ErrorCode code = errorInfo.getCode();
                String msg = errorInfo.getMsg();
                // The player is stopped and the flag cleared before the listener is told, so the
                // listener already sees isPlaying as false.
                player.stop();
                playing = false;
                listener.error(code.getValue(), msg);

            }
        });
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Both this callback and state 3 below call onstart, so a listener may receive it
                // more than once per playback.
                player.start();
                listener.onstart();
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                player.stop();
                playing = false;
                listener.end();
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                InfoCode code = infoBean.getCode();
                String msg = infoBean.getExtraMsg();
                long extraValue = infoBean.getExtraValue();
                long dura = player.getDuration();
                // The listener runs before the position is stored, so a call to getCurrentPosition
                // inside onInfo returns the previous value.
                listener.onInfo(infoBean, dura);
                if (code == InfoCode.CurrentPosition) {
                    currentPosition = extraValue;
                }
            }
        });
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                listener.onloadingStart();
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                // Only the int argument is passed on; the float is dropped.
                listener.onload(i);
            }

            @Override
            public void onLoadingEnd() {
                listener.onloadingEnd();
            }
        });
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int i) {
                // 3: playback started
                if (i == 3)
                    listener.onstart();
            }
        });

    }

    /**
     * Asks the player directly, unlike getCurrentPosition, which returns the cached value.
     */
    public long getDuration() {
        return player.getDuration();
    }

    public void playUrl(String url, Map<String, String> header) {
        // Pauses whatever is playing before the new source replaces it.
        player.pause();
        PlayerConfig config = player.getConfig();
        // Header entries become key:value strings, so {Accept: video/mp4} gives Accept:video/mp4.
        // A null or empty map clears any headers left by an earlier call.
        if (header != null && header.size() > 0) {
            String[] strings = new String[header.size()];
            int i = 0;
            for (String key : header.keySet()) {
                strings[i] = key + ":" + header.get(key);
                LogUtil.d("设置播放header:" + strings[i]);
                i++;
            }
            config.setCustomHeaders(strings);
        } else {
            config.setCustomHeaders(null);
        }
        // These limits are written into the config taken from the player and are passed back to it
        // only by the setConfig call below.
        config.mNetworkTimeout = 5000;
        config.mNetworkRetryCount = 5;
        config.mMaxBufferDuration = 2000;
        config.mHighBufferDuration = 2000;
        config.mStartBufferDuration = 2000;
        player.setConfig(config);
        // Hardware decoding is turned off, so playback uses software decoding.
        player.enableHardwareDecoder(false);
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        player.setDataSource(urlSource);
        // Autoplay and the explicit start both begin playback, and playing becomes true at once,
        // before any prepared or error callback.
        player.setAutoPlay(true);
        player.prepare();
        player.start();
        playing = true;
    }

    public void seekTo(int mTime) {
        player.seekTo(mTime);
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public interface PlayerListener {
        void onstart();
        void end();
        void onInfo(InfoBean infoBean, long total);
        void onload(int load);
        void error(int errorId, String msg);

        void onloadingStart();
        void onloadingEnd();

        void onpuse();
    }
}

package com.zaltelio.utils.video;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zaltelio.utils.log.LogUtils;

/**
 * 基于系统 MediaPlayer 的播放内核，回调都在主线程。
 */
public class DefaultMediaInterface extends MediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener {

    public MediaPlayer mediaPlayer;
    private Surface surface;
    private SurfaceHolder surfaceHolder;

    public DefaultMediaInterface(UBiXVideoAbstract video) {
        super(video);
    }

    @Override
    public void prepare() {
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setDataSource(String.valueOf(video.jzDataSource.getCurrentUrl()));
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            } else if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            if (video.isMuted) {
                mediaPlayer.setVolume(0f, 0f);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.error(e);
            video.onError(1, 0);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Surface oldSurface = surface;
        surface = new Surface(surfaceTexture);
        prepare();
        if (oldSurface != null) {
            oldSurface.release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        prepare();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        video.onPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        video.onAutoCompletion(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        video.onError(what, extra);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        video.onInfo(what, extra);
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        video.onVideoSizeChanged(width, height);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        video.onSeekCompleted();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        video.setBufferProgress(percent);
    }
}

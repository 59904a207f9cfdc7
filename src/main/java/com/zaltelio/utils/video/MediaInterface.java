package com.zaltelio.utils.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

/**
 * 播放内核：prepare 打开当前播放源，准备好后回调 video.onPrepared，start 开始或继续播放。
 * 它同时是播放器渲染视图（SurfaceView 或 TextureView）的回调，渲染面就绪后才打开播放源。
 */
public abstract class MediaInterface implements TextureView.SurfaceTextureListener, SurfaceHolder.Callback {
    public UBiXVideoAbstract video;

    public MediaInterface(UBiXVideoAbstract video) {
        this.video = video;
    }

    public abstract void prepare();

    public abstract void start();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setStereoVolume(float leftVolume, float rightVolume);

    public abstract void setSurface(Surface surface);

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

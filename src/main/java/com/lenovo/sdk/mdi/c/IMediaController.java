package com.lenovo.sdk.mdi.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lenovo.sdk.ads.VideoPlayerListener;
import com.lenovo.sdk.il.LXImageView;
import com.lenovo.sdk.mdi.p.VideoPlayerControl;

/**
 * The controls laid over the ad video player. The player reports its state changes here (-1
 * error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering while playing,
 * 6 buffering while paused, 7 completed, 8 resumed); while the video plays, updateProgress runs
 * every second.
 */
public abstract class IMediaController extends FrameLayout {
    protected VideoPlayerControl mediaPlayer;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            progressHandler.postDelayed(this, 1000);
        }
    };

    public IMediaController(Context context) {
        super(context);
    }

    public void setVideoPlayer(VideoPlayerControl videoPlayer) {
        this.mediaPlayer = videoPlayer;
    }

    public void setOnQcVideoListener(VideoPlayerListener listener) {
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        progressHandler.post(progressTask);
    }

    protected void cancelProgressTimer() {
        progressHandler.removeCallbacks(progressTask);
    }

    protected abstract void updateProgress();

    public abstract void onPlayStateChanged(int playState);

    public abstract void onScreenScaleChanged(int screenScale);

    protected abstract void onProgressUpdate(long maxProgress, int currentProgress);

    protected abstract void hideControls();

    public abstract void reset();

    public abstract void setImage(int resId);

    public abstract void setImage(String url);

    public abstract LXImageView getCoverView();

    public abstract int getLayoutId();

    public abstract void setMute(boolean isMute);

    public abstract void setUrl(String url);
}

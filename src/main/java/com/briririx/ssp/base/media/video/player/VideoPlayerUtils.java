package com.briririx.ssp.base.media.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;

/**
 * A video player view: the subclass's layout over a TextureView, played by PlayerManager. Its
 * states: 0 normal, 1 preparing, 3 playing, 5 paused, 6 played to the end, 7 error.
 */
public abstract class VideoPlayerUtils extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    public static final int SCREEN_FULLSCREEN = 1;

    private static final int PROGRESS_PERIOD = 300;

    public VideoSource jzDataSource;

    public int currentState = -1;

    public int screen;

    private final TextureView textureView;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            PlayerManager manager = PlayerManager.getInstance();
            if (currentState != 3 || manager.player == null) {
                return;
            }
            long position = manager.player.getCurrentPosition();
            long duration = manager.player.getDuration();
            onProgress(duration > 0 ? (int) (position * 100 / duration) : 0, position, duration);
            Utils.postDelayed(this, PROGRESS_PERIOD);
        }
    };

    public VideoPlayerUtils(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                PlayerManager.getInstance().setSurfaceTexture(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                PlayerManager.getInstance().setSurfaceTexture(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        textureView.setOnTouchListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View.inflate(context, getLayoutId(), this);
        View start = findViewById(ResourceUtils.getResourceId("hj_iv_start", "id"));
        if (start != null) {
            start.setOnClickListener(this);
        }
    }

    public abstract int getLayoutId();

    public void setUp(VideoSource videoSource, int screen) {
        jzDataSource = videoSource;
        this.screen = screen;
        currentState = 0;
    }

    public void startVideo() {
        LogUtils.d("startVideo " + jzDataSource.getCurrentUrl());
        resetProgressAndTime();
        onStatePreparing();
        PlayerManager.getInstance().prepare(this, jzDataSource.getCurrentUrl());
    }

    /**
     * A user action on the player (start, pause, resume, replay), for subclasses to count.
     */
    public void onEvent(int type) {
    }

    public void onStatePreparing() {
        currentState = 1;
    }

    public void onStatePlaying() {
        currentState = 3;
        cancelProgressTimer();
        Utils.post(progressTask);
    }

    public void onStatePause() {
        currentState = 5;
        cancelProgressTimer();
    }

    public void onStateError(int what, int extra) {
        currentState = 7;
        cancelProgressTimer();
    }

    public void onStateAutoComplete() {
        currentState = 6;
        cancelProgressTimer();
    }

    public void cancelProgressTimer() {
        Utils.removeCallbacks(progressTask);
    }

    /**
     * The video played to its end.
     */
    public void onAutoCompletion() {
        PlayerManager manager = PlayerManager.getInstance();
        long duration = manager.player == null ? 0 : manager.player.getDuration();
        onProgress(100, duration, duration);
        onStateAutoComplete();
        onCompletion();
    }

    /**
     * Playback is over: the player is let go.
     */
    public void onCompletion() {
        cancelProgressTimer();
        PlayerManager manager = PlayerManager.getInstance();
        if (manager.current == this) {
            manager.release();
        }
    }

    public void resetProgressAndTime() {
    }

    public void setBufferProgress(int bufferProgress) {
    }

    /**
     * @param progress percent played
     */
    public void onProgress(int progress, long position, long duration) {
    }

    /**
     * Shows a player of the given class over the whole activity and plays the source; screen "2"
     * turns the activity to landscape.
     */
    public static void startFullscreen(Context context, Class _class, VideoSource videoSource, String screen) {
        Activity activity = (Activity) context;
        activity.setRequestedOrientation("2".equals(screen)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            VideoPlayerUtils player = (VideoPlayerUtils) _class.getConstructor(Context.class).newInstance(context);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            player.setUp(videoSource, SCREEN_FULLSCREEN);
            player.startVideo();
        } catch (Exception e) {
            LogUtils.e("startFullscreen: " + LogUtils.getThrowable(e));
        }
    }

    /**
     * Pauses the playing video, e.g. while its activity is in the background.
     */
    public static void goOnPlayOnPause() {
        VideoPlayerUtils view = PlayerManager.getInstance().current;
        if (view != null && view.currentState == 3) {
            PlayerManager.pause();
        }
    }

    public static void goOnPlayOnResume() {
        VideoPlayerUtils view = PlayerManager.getInstance().current;
        if (view != null && view.currentState == 5) {
            PlayerManager.resume();
            view.onStatePlaying();
        }
    }
}

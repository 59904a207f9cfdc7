/*
 * Shows a video on its surface by delegating playback to a VideoPlayerCore. Surface callbacks pass
 * the holder to the player and clear it when the surface goes away, while video size reports set
 * the surface buffer size and feed onMeasure, which fits the view to the video's aspect ratio.
 */
package com.norvabex.sspsdk.player.cache;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.StringUtils;

import java.io.File;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class VideoSurfaceView extends SurfaceView {
    /**
     * Null until surfaceCreated; a path opened earlier gets its display when the surface is
     * created.
     */
    private SurfaceHolder surfaceHolder;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * 0 makes the buffer and measurement follow the video size; any other value uses the last
     * surface size.
     */
    private int sizeMode;
    private Uri videoUri;
    private VideoPlayerCore player;

    private VideoPlayerCore.SizeChangeListener sizeListener;
    private final VideoSurfaceView.SurfaceCallback surfaceCallback;

    public VideoSurfaceView(Context context) {
        super(context);
        sizeMode = 0;
        sizeListener = new VideoPlayerCore.SizeChangeListener() {
            @Override
            public final void onSizeChanged(int width, int height) {
                if (sizeMode == 0) {
                    getHolder().setFixedSize(width, height);
                } else {
                    getHolder().setFixedSize(surfaceWidth, surfaceHeight);
                }
            }
        };
        player = new VideoPlayerCore();
        surfaceCallback = new VideoSurfaceView.SurfaceCallback();
        getHolder().addCallback(surfaceCallback);
        player.attachContext(context);
        player.setSizeListener(sizeListener);
        // Layers this surface above other SurfaceViews in the window while keeping it behind the
        // window itself.
        setZOrderMediaOverlay(true);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();

        // getDefaultSize gives the video size only for an unspecified spec; otherwise the spec
        // size.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Keep the video's aspect ratio inside the default size.
        if (sizeMode == 0 && videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplies to compare ratios; e.g. video 1920x1080 in 1000x1000 gives
            // 1,920,000 > 1,080,000, so height becomes 1,080,000 / 1920 = 562.
            int scaledWidth = videoWidth * height;
            int scaledHeight = width * videoHeight;
            if (scaledWidth > scaledHeight) {
                height = scaledHeight / videoWidth;
            } else if (scaledWidth < scaledHeight) {
                width = scaledWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public final void pause() {
        player.pause();
    }

    /**
     * Releases the player; a later setVideoPath builds a new one.
     */
    public final void stopPlayback() {
        player.release();
    }

    public final void start() {
        player.start();
    }

    public final void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public final void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public final void setVideoPath(String path) {
        if (!StringUtils.isEmpty(path)) {
            if (path.startsWith("/")) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    path = Uri.fromFile(file).toString();
                }
            } else if (path.startsWith("android.resource://")) {
                Uri androidUri = Uri.parse(path);
                path = (new Uri.Builder()).scheme("res").authority(androidUri.getAuthority()).path(androidUri.getPath()).build().toString();
            }
            videoUri = Uri.parse(path);
            if (videoUri != null) {
                player.openVideo(videoUri, surfaceHolder);
            }
        }
    }

    public final void mute() {
        player.mute();
    }

    private final class SurfaceCallback implements SurfaceHolder.Callback {
        private SurfaceCallback() {
        }

        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            // Calls start again when the target is still 3; the stored size is used when sizeMode
            // is not 0.
            if (player.getTargetState() == 3) {
                start();
            }
        }

        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            player.setDisplay(holder);
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            // Detaches the display only; the player and its state survive until stopPlayback.
            player.clearDisplay();
        }
    }
}

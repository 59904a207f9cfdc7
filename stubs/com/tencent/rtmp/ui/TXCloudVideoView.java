// Replacement for the Tencent player's TXCloudVideoView (com.tencent.rtmp, not served): a frame
// holding the TextureView that TXVodPlayer draws into, scaled to fit or fill and rotated as the
// player says.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    /** Given the surface when it is there, and null when it goes. */
    public interface SurfaceCallback {
        void onSurface(Surface surface);
    }

    private final TextureView textureView;
    private Surface surface;
    private SurfaceCallback callback;
    private int videoWidth;
    private int videoHeight;
    private boolean fill;
    private int rotation;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (callback != null) callback.onSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (callback != null) callback.onSurface(null);
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public TextureView getTextureView() {
        return textureView;
    }

    /** Hands the surface to this callback now, if there is one, and whenever it changes. */
    public void setSurfaceCallback(SurfaceCallback callback) {
        this.callback = callback;
        if (callback != null && surface != null) callback.onSurface(surface);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    /** true: the picture covers the view and is cropped; false: it fits inside, with bars. */
    public void setFill(boolean fill) {
        this.fill = fill;
        requestLayout();
    }

    public void setRenderRotation(int degrees) {
        rotation = degrees;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        textureView.setRotation(rotation);
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) return;
        boolean sideways = rotation % 180 != 0;
        // the texture stretches the picture over the whole view; scale it back to the video's shape
        float pictureWidth = sideways ? videoHeight : videoWidth;
        float pictureHeight = sideways ? videoWidth : videoHeight;
        float scale = fill ? Math.max(viewWidth / pictureWidth, viewHeight / pictureHeight)
                : Math.min(viewWidth / pictureWidth, viewHeight / pictureHeight);
        float shownWidth = pictureWidth * scale;
        float shownHeight = pictureHeight * scale;
        // turned sideways, the texture's own x runs along the screen's y
        textureView.setScaleX((sideways ? shownHeight : shownWidth) / viewWidth);
        textureView.setScaleY((sideways ? shownWidth : shownHeight) / viewHeight);
    }
}

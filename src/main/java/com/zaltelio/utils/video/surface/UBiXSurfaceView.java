/*
 * A SurfaceView that sizes itself from the video's pixel size, the parent's measured size, its own
 * rotation and the global display type in UBiXVideoAbstract. setVideoSize stores the video size,
 * fixes the surface buffer to it and requests layout. onMeasure first fits the video into the
 * measure specs keeping its aspect ratio, then, by display type, may replace that with the raw
 * video size, a fit inside the parent or a cover of the parent. Rotations of 90 or 270 degrees
 * swap width and height so a turned view still fits.
 */
package com.zaltelio.utils.video.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zaltelio.utils.video.UBiXVideoAbstract;

public class UBiXSurfaceView extends SurfaceView {
    /**
     * Video size in pixels; 0 until setVideoSize runs, and any zero makes onMeasure keep the plain
     * spec-based size.
     */
    public int videoWidth;
    public int videoHeight;

    public UBiXSurfaceView(Context context) {
        super(context);
        this.videoWidth = 0;
        this.videoHeight = 0;
        // -3 is the PixelFormat.TRANSLUCENT value, so the surface is not forced opaque.
        getHolder().setFormat(-3);
    }

    public UBiXSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.videoWidth = 0;
        this.videoHeight = 0;
        getHolder().setFormat(-3);
    }

    public void setVideoSize(int width, int height) {
        try {
            this.videoWidth = width;
            this.videoHeight = height;
            // setFixedSize makes the surface buffer match the video, and requestLayout re-runs
            // onMeasure with the new size.
            getHolder().setFixedSize(width, height);
            requestLayout();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rotation is truncated to an int, so the swaps below fire only for values that truncate
        // to 90 or 270.
        int rotation = (int) getRotation();
        int width = this.videoWidth;
        int height = this.videoHeight;
        // The parent must be a View; its measured size comes from its last measure pass and is 0
        // before one has run.
        int measuredHeight = ((View) getParent()).getMeasuredHeight();
        int measuredWidth = ((View) getParent()).getMeasuredWidth();
        // Display type 1 reshapes the video height to the parent's aspect so the fit below fills
        // the parent: 1280x720 in a 1080x1920 parent gives height 1280*1920/1080 = 2275.
        if (measuredWidth != 0 && measuredHeight != 0 && width != 0 && height != 0 && UBiXVideoAbstract.VIDEO_IMAGE_DISPLAY_TYPE == 1) {
            if (rotation == 90 || rotation == 270) {
                int temp = measuredWidth;
                measuredWidth = measuredHeight;
                measuredHeight = temp;
            }
            height = (width * measuredHeight) / measuredWidth;
        }
        if (rotation == 90 || rotation == 270) {
            int temp = heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = temp;
        }
        int defaultWidth = View.getDefaultSize(width, widthMeasureSpec);
        int defaultHeight = View.getDefaultSize(height, heightMeasureSpec);
        if (width > 0 && height > 0) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            defaultWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is MeasureSpec.AT_MOST. With
            // both sides exact, the cross products compare aspect ratios and the longer side
            // shrinks: 1280x720 in exact 1080x1920 gives 2457600 > 777600, so height = 777600/1280
            // = 607 and width stays 1080.
            if (widthMode == 1073741824 && heightMode == 1073741824) {
                int scaledWidth = width * heightSize;
                int scaledHeight = defaultWidth * height;
                if (scaledWidth < scaledHeight) {
                    defaultWidth = scaledWidth / height;
                    defaultHeight = heightSize;
                } else if (scaledWidth <= scaledHeight) {
                    defaultHeight = heightSize;
                } else {
                    defaultHeight = scaledHeight / width;
                }
            } else if (widthMode != 1073741824) {
                int fitWidth;
                if (heightMode == 1073741824) {
                    fitWidth = (heightSize * width) / height;
                    if (widthMode == Integer.MIN_VALUE && fitWidth > defaultWidth) {
                        defaultHeight = (defaultWidth * height) / width;
                    } else {
                        defaultWidth = fitWidth;
                        defaultHeight = heightSize;
                    }
                } else {
                    // Neither side exact: use the video size unless an AT_MOST height is smaller,
                    // in which case the width is scaled to that height.
                    if (heightMode == Integer.MIN_VALUE && height > heightSize) {
                        fitWidth = (heightSize * width) / height;
                    } else {
                        fitWidth = width;
                        heightSize = height;
                    }
                    if (widthMode == Integer.MIN_VALUE && fitWidth > defaultWidth) {
                        defaultHeight = (defaultWidth * height) / width;
                    } else {
                        defaultWidth = fitWidth;
                        defaultHeight = heightSize;
                    }
                }
            } else {
                // Only the width is exact: the height follows from it, and both shrink to fit an
                // AT_MOST height.
                defaultHeight = (defaultWidth * height) / width;
                if (heightMode == Integer.MIN_VALUE && defaultHeight > heightSize) {
                    defaultWidth = (heightSize * width) / height;
                    defaultHeight = heightSize;
                }
            }
        }
        // Second pass runs only when all four sizes are known; otherwise the first-pass result
        // stands.
        if (measuredWidth != 0 && measuredHeight != 0 && width != 0 && height != 0) {
            int displayType = UBiXVideoAbstract.VIDEO_IMAGE_DISPLAY_TYPE;
            // Display type 3 keeps the video's own size.
            if (displayType != 3) {
                if (displayType == 4) {
                    // Fit inside the parent, keeping the video's aspect ratio.
                    if (rotation == 90 || rotation == 270) {
                        int temp = measuredWidth;
                        measuredWidth = measuredHeight;
                        measuredHeight = temp;
                    }
                    // For 1280x720 in a 1080x1920 parent, 1.78 > 0.5625, so height = 720*1080/1280
                    // = 607 and width = 1080.
                    float parentAspect = (float) measuredWidth / measuredHeight;
                    if ((float) width / height > parentAspect) {
                        height = (height * measuredWidth) / width;
                        width = measuredWidth;
                    } else {
                        width = (width * measuredHeight) / height;
                        height = measuredHeight;
                    }
                } else if (displayType != 2) {
                    // Display type 1 and any value not handled here take the first-pass fit.
                    width = defaultWidth;
                    height = defaultHeight;
                } else {
                    // Type 2 scales the first-pass size until it covers the parent, so one side
                    // can exceed it: 1280x720 with exact 1080x1920 specs and parent gives 1080x607
                    // first, then height 1920 and width 1920/607*1080, about 3416.
                    if (rotation == 90 || rotation == 270) {
                        int temp = measuredWidth;
                        measuredWidth = measuredHeight;
                        measuredHeight = temp;
                    }
                    double videoRatio = (double) height / (double) width;
                    double parentRatio = (double) measuredHeight / (double) measuredWidth;
                    if (videoRatio > parentRatio) {
                        height = (int) ((double) measuredWidth / (double) defaultWidth * (double) defaultHeight);
                        width = measuredWidth;
                    } else if (!(videoRatio < parentRatio)) {
                        width = defaultWidth;
                        height = defaultHeight;
                    } else {
                        width = (int) ((double) measuredHeight / (double) defaultHeight * (double) defaultWidth);
                        height = measuredHeight;
                    }
                }
            }
        } else {
            width = defaultWidth;
            height = defaultHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setRotation(float rotation) {
        // Relayout only on a real change, since onMeasure swaps axes by rotation.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    /**
     * Adds to the holder's callback list, so each call registers another callback.
     */
    public void setSurfaceViewCallback(SurfaceHolder.Callback callback) {
        getHolder().addCallback(callback);
    }
}

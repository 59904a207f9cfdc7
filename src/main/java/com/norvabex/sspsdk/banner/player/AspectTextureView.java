package com.norvabex.sspsdk.banner.player;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

/**
 * TextureView that sizes itself to the video's aspect ratio and follows its rotation.
 */
public final class AspectTextureView extends TextureView {

    /**
     * Shared by every instance because it is static. 1 stretches the video height to the parent's
     * ratio, 2 scales to fill the parent on one axis, 3 uses the raw video size, and any other
     * value keeps aspect fit only.
     */
    protected static int scaleMode;

    private int videoHeight = 0;
    private int videoWidth = 0;

    public AspectTextureView(Context context) {
        super(context);
    }

    /**
     * Updates when either width or height differs from the stored values, and requests a
     * relayout.
     */
    public final void setVideoSize(int width, int height) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rotation = (int) getRotation(), widthSpec, heightSpec;

        int curWidth = videoWidth;
        int curHeight = videoHeight;

        // Requires the parent to be a View that has already been measured. A zero parent size
        // turns off the scale-mode adjustments below.
        int maxHeight = ((View) getParent()).getMeasuredHeight();
        int maxWidth = ((View) getParent()).getMeasuredWidth();

        // h/w = tH/W;
        if (maxWidth != 0 && maxHeight != 0
                && curWidth != 0 && curHeight != 0) {
            if (scaleMode == 1) {
                int h, w;
                if (rotation == 90 || rotation == 270) {
                    h = maxWidth;
                    w = maxHeight;
                } else {
                    h = maxHeight;
                    w = maxWidth;
                }

                // Makes the video's height over width match the parent's, swapped when rotated.
                // For example, a 1280 wide video in a 1080x1920 parent gets a height of
                // 1280*1920/1080 = 2275.
                curHeight = curWidth * h / w;
            }
        }

        // At 90 or 270 degrees the view is drawn turned sideways, so the parent's height limit
        // applies to our width and the width limit to our height.
        if (rotation == 90 || rotation == 270) {
            widthSpec = heightMeasureSpec;
            heightSpec = widthMeasureSpec;
        } else {
            widthSpec = widthMeasureSpec;
            heightSpec = heightMeasureSpec;
        }

        int width = getDefaultSize(curWidth, widthSpec);
        int height = getDefaultSize(curHeight, heightSpec);
        if (curWidth > 0 && curHeight > 0) {

            int widthSpecMode = MeasureSpec.getMode(widthSpec);
            int widthSpecSize = MeasureSpec.getSize(widthSpec);
            int heightSpecMode = MeasureSpec.getMode(heightSpec);
            int heightSpecSize = MeasureSpec.getSize(heightSpec);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize;
                height = heightSpecSize;

                // adjust size based on aspect ratio
                if (curWidth * height < width * curHeight) {
                    width = height * curWidth / curHeight;
                } else if (curWidth * height > width * curHeight) {
                    height = width * curHeight / curWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                height = width * curHeight / curWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSpecSize;
                    width = height * curWidth / curHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize;
                width = height * curWidth / curHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSpecSize;
                    height = width * curHeight / curWidth;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = curWidth;
                height = curHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize;
                    width = height * curWidth / curHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize;
                    height = width * curHeight / curWidth;
                }
            }
        }

        if (maxWidth != 0 && maxHeight != 0
                && curWidth != 0 && curHeight != 0) {
            // Runs after the spec fitting, so it overrides that result. Mode 2 scales the fitted
            // size until one side equals the parent's matching side, which may push the other side
            // past the parent.
            switch (scaleMode) {
                case 2:
                    int h, w;
                    double curHeightRatio, viewRatio;
                    if (rotation == 90 || rotation == 270) {
                        h = maxWidth;
                        w = maxHeight;
                    } else {
                        h = maxHeight;
                        w = maxWidth;
                    }
                    curHeightRatio = curHeight / (double) curWidth;
                    viewRatio = h / (double) w;
                    if (curHeightRatio > viewRatio) {
                        // The video is taller than the parent ratio, so width is pinned to the
                        // parent. For example, 400x300 fitted into w=800 gives 800x600.
                        height = (int) (w / (double) width * height);
                        width = w;
                    } else if (curHeightRatio < viewRatio) {
                        width = (int) (h / (double) height * width);
                        height = h;
                    } else {
                        width = width;
                        height = height;
                    }
                    break;
                case 3:
                    // use the video's own size
                    width = curWidth;
                    height = curHeight;
                    break;
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public final void setRotation(float rotation) {
        // Skipping an unchanged value avoids a needless relayout. A real change needs remeasuring
        // because the width and height specs get swapped.
        if (rotation == getRotation()) {
            return;
        }

        super.setRotation(rotation);
        requestLayout();
    }
}

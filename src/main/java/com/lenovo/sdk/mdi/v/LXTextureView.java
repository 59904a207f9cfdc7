/*
 * A TextureView that sizes itself to keep the video's aspect ratio within the parent's measure
 * constraints. setVideoSize and setRotation request a new layout only when their value actually
 * changes. onMeasure swaps the width and height specs at quarter-turn rotations so the fit is
 * computed in the rotated frame. Until both video dimensions are positive, it measures with the
 * default size.
 */
package com.lenovo.sdk.mdi.v;

import android.content.Context;
import android.view.TextureView;

public class LXTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public LXTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        // Returning early on an unchanged size avoids a redundant layout pass.
        if(videoWidth == width && videoHeight == height){
            return;
        }
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float degree = getRotation();
        // The comparison is exact, so only 90 and 270 swap; -90 or 450 do not.
        if (degree == 90.0f || degree == 270.0f) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }
        // Fallback used while the video size is unknown (zero).
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            // Compares cross-products to avoid division. For a 1920x1080 video in exactly
            // 1000x1000: 1,920,000 > 1,080,000, so height = 1,080,000 / 1920 = 562 and width stays
            // 1000.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                int specAspectRatio = videoWidth * height;
                int displayAspectRatio = width * videoHeight;
                if (specAspectRatio < displayAspectRatio) {
                    width = specAspectRatio / videoHeight;
                } else if (specAspectRatio > displayAspectRatio) {
                    height = displayAspectRatio / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // Height follows the ratio. If that exceeds an AT_MOST height, the width shrinks
                // instead, so the result can be narrower than the exact width.
                int aspectRatioHeight = width * videoHeight / videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && aspectRatioHeight > height) {
                    width = height * videoWidth / videoHeight;
                } else {
                    height = aspectRatioHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // Mirror of the exact-width case, with the axes swapped.
                int aspectRatioWidth = height * videoWidth / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && aspectRatioWidth > width) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = aspectRatioWidth;
                }
            } else {
                // Starts from the video's own size and scales it down to fit an AT_MOST height,
                // then an AT_MOST width. For 1920x1080 under AT_MOST 960x1000, only the width step
                // applies, giving 960x540. UNSPECIFIED keeps the native size.
                int baseWidth = videoWidth;
                int baseHeight = videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && baseHeight > height) {
                    baseWidth = height * baseWidth / baseHeight;
                    baseHeight = height;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && baseWidth > width) {
                    baseHeight = width * videoHeight / videoWidth;
                    baseWidth = width;
                }
                width = baseWidth;
                height = baseHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setRotation(float rotation) {
        // Relayout is needed because onMeasure reads the rotation.
        if(rotation != getRotation()){
            super.setRotation(rotation);
            requestLayout();
        }
    }
}

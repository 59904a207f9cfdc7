package com.zaltelio.utils.video.texture;

import android.content.Context;
import android.view.TextureView;

/**
 * 视频渲染的 TextureView：按视频宽高比在父布局内等比缩放。
 */
public class UBiXTextureView extends TextureView {
    public int videoWidth;
    public int videoHeight;

    public UBiXTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}

package com.aldano.library.util;

import android.content.Context;
import android.view.TextureView;

/** Another name of AliyunVideoPlayer; fill screen is its fill scale mode. */
public class AliPlayUtils extends AliyunVideoPlayer {

    public AliPlayUtils(Context context, TextureView video) {
        super(context, video);
    }

    public void setFillScreen(boolean isFill) {
        setScaleMode(isFill);
    }
}

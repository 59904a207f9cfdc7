package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The control layer of the small window (play mode 1).
 */
public abstract class TCVodControllerSmall extends TCVodControllerBase {

    public TCVodControllerSmall(Context context) {
        super(context);
    }

    public TCVodControllerSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCVodControllerSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

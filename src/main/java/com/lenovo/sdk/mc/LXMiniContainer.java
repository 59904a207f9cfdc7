package com.lenovo.sdk.mc;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.lenovo.sdk.ads.MotionListener;

/**
 * The frame wrapped around an app's ad view; every touch on it goes to its listener first.
 */
public class LXMiniContainer extends FrameLayout {
    MotionListener charmer;

    public LXMiniContainer(Context context) {
        super(context);
    }

    public void setCharmer(MotionListener charmer) {
        this.charmer = charmer;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (charmer != null) {
            charmer.dispatchTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}

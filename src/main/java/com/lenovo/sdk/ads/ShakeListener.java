/*
 * Image load listener for the splash shake area. On success it sets the shake background drawable
 * on the given FrameLayout. On failure it leaves the layout unchanged.
 */
package com.lenovo.sdk.ads;

import android.widget.FrameLayout;

import com.lenovo.sdk.R;
import com.lenovo.sdk.il.LXImageView;

class ShakeListener implements LXImageView.ImageLoadListener {
    final SplashAdSource owner;
    final FrameLayout layout;

    ShakeListener(SplashAdSource owner, FrameLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onLoadSucceeded() {
        this.layout.setBackgroundResource(R.drawable.lx_splash_shake_bg);
    }

    @Override
    public void onLoadFailed() {
    }
}

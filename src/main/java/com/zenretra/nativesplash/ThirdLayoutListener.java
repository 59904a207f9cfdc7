/*
 * One-shot layout listener for the full-screen video frame: after layout it sets the frame's
 * height from its width at a 9:16 aspect, then unregisters itself so the resize cannot trigger it
 * again.
 */
package com.zenretra.nativesplash;

import android.os.Build;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.zenretra.ui.util.ViewUtils;

/**
 * 全屏广告布局监听
 */
public final class ThirdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NativeSplashAd splashAd;

    public ThirdLayoutListener(NativeSplashAd splashAd) {
        this.splashAd = splashAd;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        ViewUtils.setAspectHeight(splashAd.fullVideoFrame, splashAd.fullVideoFrame.getWidth(), 9, 16);
        splashAd.fullVideoFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}

/*
 * One-shot layout listener: once the video frame has been laid out and has a real width, its
 * height is set from that width at a 16:9 aspect, and the listener then removes itself so the
 * resize cannot trigger it again.
 */
package com.zenretra.nativesplash;

import android.os.Build;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.zenretra.ui.util.ViewUtils;

/**
 * 显示广告布局监听：视频广告
 */
public final class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NativeSplashAd splashAd;

    public FirstLayoutListener(NativeSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        ViewUtils.setAspectHeight(splashAd.videoFrame, splashAd.videoFrame.getWidth(), 16, 9);
        splashAd.videoFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}

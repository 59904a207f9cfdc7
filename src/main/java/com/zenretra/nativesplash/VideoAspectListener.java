/*
 * Gives the inline video container a height from its measured width with the 16, 9 pair once the
 * first layout has run, then unregisters itself so the sizing happens a single time.
 */
package com.zenretra.nativesplash;

import android.os.Build;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.zenretra.ui.util.ViewUtils;

public final class VideoAspectListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final NativeSplashView splashView;

    public VideoAspectListener(NativeSplashView splashView) {
        this.splashView = splashView;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        ViewUtils.setAspectHeight(splashView.videoContainer, splashView.videoContainer.getWidth(), 16, 9);
        splashView.videoContainer.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
    }
}

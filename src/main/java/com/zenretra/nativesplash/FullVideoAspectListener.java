/*
 * Sets the full-screen video container's height from its measured width with the 9, 16 pair on the
 * first layout pass, then unregisters itself so later layouts keep that size.
 */
package com.zenretra.nativesplash;

import android.os.Build;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.zenretra.ui.util.ViewUtils;

public final class FullVideoAspectListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final NativeSplashView splashView;

    public FullVideoAspectListener(NativeSplashView splashView) {
        this.splashView = splashView;
    }

    /**
     * The API 16 requirement comes from removeOnGlobalLayoutListener.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        ViewUtils.setAspectHeight(splashView.fullVideoContainer, splashView.fullVideoContainer.getWidth(), 9, 16);
        splashView.fullVideoContainer.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
    }
}

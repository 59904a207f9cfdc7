/*
 * Sizes the media area from its measured width with the 16, 9 pair after the first layout, removes
 * itself so it runs once, and then loads the ad image into the splash image view.
 */
package com.zenretra.nativesplash;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.zenretra.lib.imageloader.core.ImageLoader;
import com.zenretra.hads.model.AdData;
import com.zenretra.ui.util.ViewUtils;

public final class IconLoadListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NativeSplashView splashView;
    final AdData adData;

    public IconLoadListener(NativeSplashView splashView, AdData adData) {
        this.splashView = splashView;
        this.adData = adData;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        ViewUtils.setAspectHeight(splashView.mediaLayout, splashView.mediaLayout.getWidth(), 16, 9);
        splashView.mediaLayout.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        // Same choice as the full-screen loader: imageUrl when non-empty, else the first of
        // imageUrls.
        String url;
        if (!TextUtils.isEmpty(adData.imageUrl)) {
            url = adData.imageUrl;
        } else {
            url = adData.imageUrls.get(0);
        }
        // The image targets imageView, not the mediaLayout that was resized.
        ImageLoader.getInstance().displayImage(url, splashView.imageView);
    }
}

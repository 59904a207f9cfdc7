/*
 * One-shot layout listener for the full-screen image: after layout it sizes fullImage to a 9:16
 * aspect from its width, unregisters itself, then loads the ad image into it.
 */
package com.zenretra.nativesplash;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.zenretra.hads.model.AdData;
import com.zenretra.lib.imageloader.core.ImageLoader;
import com.zenretra.ui.util.ViewUtils;

/**
 * 全屏广告布局监听
 */
public final class FourthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NativeSplashAd splashAd;
    final AdData adData;

    public FourthLayoutListener(NativeSplashAd splashAd, AdData adData) {
        this.splashAd = splashAd;
        this.adData = adData;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        ViewUtils.setAspectHeight(splashAd.fullImage, splashAd.fullImage.getWidth(), 9, 16);
        splashAd.fullImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Prefers the single imageUrl and falls back to the first list entry, so one of them must
        // hold a value; an empty imageUrl together with an empty list makes get(0) throw.
        String imageFile = !TextUtils.isEmpty(adData.imageUrl) ? adData.imageUrl : adData.imageUrls.get(0);
        ImageLoader.getInstance().displayImage(imageFile, splashAd.fullImage);
    }
}

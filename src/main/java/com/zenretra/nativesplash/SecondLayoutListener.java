/*
 * One-shot layout listener for image ads: after layout it sizes the media layout to 16:9 from its
 * width, unregisters itself, then loads the ad image into splashImage.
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
 * 显示广告布局监听：图片广告
 */
public final class SecondLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NativeSplashAd splashAd;
    final AdData adData;

    public SecondLayoutListener(NativeSplashAd splashAd, AdData adData) {
        this.splashAd = splashAd;
        this.adData = adData;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        ViewUtils.setAspectHeight(splashAd.mediaLayout, splashAd.mediaLayout.getWidth(), 16, 9);
        splashAd.mediaLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Uses imageUrl when it is non-empty, otherwise the first list entry; with imageUrl empty,
        // imageUrls must be non-empty or get(0) throws.
        String imageFile = !TextUtils.isEmpty(adData.imageUrl) ? adData.imageUrl : adData.imageUrls.get(0);
        ImageLoader.getInstance().displayImage(imageFile, splashAd.splashImage);
    }
}

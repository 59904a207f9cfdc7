/*
 * Receives the result of loading the interstitial's image. On failure it reports a render-failed
 * event and forwards the error to the container's onRenderFailed. On success it shows the drawable
 * and tells the interaction listener that rendering succeeded.
 */
package com.jd.ad.sdk.interstitialaction;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.ad.sdk.dl.error.JADError;
import com.jd.ad.sdk.fdt.imageloader.OnImageLoadListener;
import com.jd.ad.sdk.interstitial.InterstitialAdView;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;

/**
 * 插屏广告图片加载监听
 */
public class InterstitialImageLoadListener implements OnImageLoadListener {
    public final InterstitialAdView adContainer;

    public InterstitialImageLoadListener(InterstitialAdView adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public void onLoadFailed(int code, String message, @Nullable Drawable errorDrawable) {
        // When interstitial or its slot is null, both the failure report and onRenderFailed are
        // skipped, so nothing reports the failure.
        if (null != adContainer.interstitial && null != adContainer.interstitial.getJADSlot()) {
            // 上报渲染失败事件
            JADMediator.getInstance().getEventService().reportRenderFailedEvent(adContainer.interstitial.getJADSlot().getRequestId(), JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getCode(), adContainer.interstitial.getErin(JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getMessage()), adContainer.interstitial.getJADSlot().getSen());
            // The container gets the fixed RENDER_IMAGE_LOAD_FAIL_ERROR code and message; the
            // loader's own code, message and errorDrawable are not used.
            adContainer.onRenderFailed(JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getCode(), JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getMessage());
        }
    }

    @Override
    public void onLoadSuccess(@NonNull Drawable resource) {
        // The drawable is set first, so adImageView already holds the image when onAdRenderSuccess
        // receives adView.
        adContainer.adImageView.setImageDrawable(resource);
        View adView = adContainer.adView;
        if (null != adContainer.interactionListener) {
            adContainer.interactionListener.onAdRenderSuccess(adView);
        }
    }
}

/*
 * Handles a click on the interstitial. It first passes false to setShowing, then reports the click
 * through the mediator's exposure and touch services and notifies the interaction listener.
 * Finally it dismisses the dialog and unregisters the clicked view.
 */
package com.jd.ad.sdk.interstitialaction;

import android.view.View;
import android.widget.ImageView;

import com.jd.ad.sdk.interstitial.InterstitialAdView;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;

/**
 * 插屏广告点击监听
 */
public class InterstitialClickListener implements View.OnClickListener {
    public final InterstitialAdView adContainer;

    public InterstitialClickListener(InterstitialAdView adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public void onClick(View v) {
        InterstitialAdView.setShowing(adContainer, false);
        ImageView imageView = adContainer.adImageView;
        // Click reporting and the listener callback run only when both adView and interstitial are
        // set; dismissal and unregistering below run either way.
        if (adContainer.adView != null && adContainer.interstitial != null) {
            JADMediator.getInstance().getExposureService().setViewForceExposure(adContainer.adView);
            // The int returned by the touch service is passed unchanged to onAdClicked as the
            // click event.
            int clickEvent = JADMediator.getInstance().getTouchService().onViewClicked(adContainer.adView.getContext(), imageView, adContainer.interstitial);
            if (null != adContainer.interactionListener) {
                adContainer.interactionListener.onAdClicked(imageView, clickEvent);
            }
        }
        if (adContainer.dialog != null) {
            adContainer.dialog.dismiss();
        }
        // Unregisters the view that received the click, v, which need not be adImageView.
        JADMediator.getInstance().getTouchService().unregisterTouchView(v);
    }
}

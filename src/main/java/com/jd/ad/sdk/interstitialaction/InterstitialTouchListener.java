/*
 * Forwards each touch on the registered view to the mediator's touch service, passing the
 * container's adImageView instead of the touched view.
 */
package com.jd.ad.sdk.interstitialaction;

import android.view.MotionEvent;
import android.view.View;

import com.jd.ad.sdk.interstitial.InterstitialAdView;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;

/**
 * 插屏广告触摸监听
 */
public class InterstitialTouchListener implements View.OnTouchListener {
    public final InterstitialAdView adContainer;

    public InterstitialTouchListener(InterstitialAdView adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        JADMediator.getInstance().getTouchService().onViewTouch(adContainer.adImageView, event);
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still receive it.
        return false;
    }
}

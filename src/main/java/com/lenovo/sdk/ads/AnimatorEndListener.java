package com.lenovo.sdk.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ends the switch to the next splash ad: the faded-out front layer is hidden and the layer that
 * now shows the new ad becomes the front.
 */
class AnimatorEndListener extends AnimatorListenerAdapter {
    final CrossFadeSplashAd owner;

    AnimatorEndListener(CrossFadeSplashAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewGroup front = owner.frontLayer;
        if (front == null || owner.backLayer == null) {
            return;
        }
        front.setVisibility(View.GONE);
        owner.frontLayer = owner.backLayer;
        owner.backLayer = front;
    }
}

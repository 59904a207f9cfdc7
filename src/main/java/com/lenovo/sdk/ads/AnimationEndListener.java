/*
 * Animator listener that keeps a reference to its splash ad and takes no action when the animation
 * ends.
 */
package com.lenovo.sdk.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    final CrossFadeSplashAd owner;

    AnimationEndListener(CrossFadeSplashAd splashAd) {
        owner = splashAd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}

package com.lenovo.sdk.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    final SplashAd2 owner;

    AnimationEndListener(SplashAd2 splashAd) {
        owner = splashAd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}

package com.norvabex.sspsdk;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A loaded splash ad; its view counts down once shown.
 */
public interface SplashAd {

    View getSplashView();

    void setSplashAdListener(@NonNull SplashAdListener listener);

    interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }
}

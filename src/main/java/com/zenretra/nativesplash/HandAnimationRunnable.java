/*
 * Runnable that hands its NativeSplashView to access$14900, which shows either the hand animation
 * or the shimmer.
 */
package com.zenretra.nativesplash;

public final class HandAnimationRunnable implements Runnable {
    final NativeSplashView splashView;

    public HandAnimationRunnable(NativeSplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void run() {
        NativeSplashView.access$14900(splashView);
    }
}

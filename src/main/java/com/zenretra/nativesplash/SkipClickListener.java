/*
 * Handles a tap on the skip countdown: it ends the splash the same way the countdown reaching zero
 * does, via destroy then onAdExposed.
 */
package com.zenretra.nativesplash;

import android.view.View;

final class SkipClickListener implements View.OnClickListener {
    final NativeSplashView splashView;

    SkipClickListener(NativeSplashView view) {
        splashView = view;
    }

    @Override
    public void onClick(View view) {
        splashView.destroy();
        if (splashView.listener != null) {
            splashView.listener.onAdExposed();
        }
    }
}

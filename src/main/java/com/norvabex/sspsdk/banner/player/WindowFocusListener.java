/*
 * On gaining window focus, restarts playback from scratch if the ad completed or the player was
 * released; otherwise it only re-registers the screen listener. On losing focus, it pauses while
 * saving the position and stops screen and volume listening.
 */
package com.norvabex.sspsdk.banner.player;

import android.view.ViewTreeObserver;

final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    final BannerAdPlayerView view;

    WindowFocusListener(BannerAdPlayerView view) {
        this.view = view;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (view.adPlayer.isCompleted() || view.playerCallback.isReleased()) {
                view.resumePlay();
            } else {
                view.registerScreenListener();
            }
        } else {
            view.pausePlay();
            view.unregisterScreenListener();
            view.stopVolumeListening();
        }
    }
}

/*
 * Runs when the splash video is prepared. It sizes the video view with one uniform scale so the
 * video covers the full screen, centred and cropped at the overflowing edges, then reports render
 * status 1 to the splash view's listener.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.util.DimenUtils;

final class Prepared implements MediaPlayer.OnPreparedListener {
    final SplashView splashView;

    Prepared(SplashView splashView) {
        this.splashView = splashView;
    }

    public final void onPrepared(MediaPlayer mp) {
        mp.getVideoHeight();
        mp.getVideoWidth();

        final int vw = mp.getVideoWidth();
        final int vh = mp.getVideoHeight();

        final int sw = DimenUtils.getScreenWidth(splashView.getContext());
        // Real screen height, including system decorations where available.
        int sh;
        WindowManager windowManager = (WindowManager) splashView.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            sh = 0;
        } else {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics, from API 17, includes the system bars; older devices use getMetrics,
            // which excludes them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(metrics);
            } else {
                display.getMetrics(metrics);
            }
            sh = metrics.heightPixels;
        }

        // Scale the video so that it covers the whole screen.
        final double videoWidthScale = sw * 1.0 / vw;
        final double videoHeightScale = sh * 1.0 / vh;
        // Taking the larger factor makes both sides meet or exceed the screen. Example: screen
        // 1080x2340 and video 1920x1080 give factors 0.5625 and about 2.1667, so the view becomes
        // 4160x2340, centred, with the sides cropped.
        final double scale = Math.max(videoWidthScale, videoHeightScale);

        View view = splashView.videoPlayer;
        // The cast holds because bind adds the player to this FrameLayout with
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        // Adding 0.5 before truncation rounds to the nearest pixel.
        layoutParams.width = (int) (vw * scale + 0.5);
        layoutParams.height = (int) (vh * scale + 0.5);
        view.setLayoutParams(layoutParams);
        splashView.notifyCountdown(1);
    }
}

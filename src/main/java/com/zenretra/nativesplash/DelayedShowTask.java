/*
 * Adds an interaction hint to a NativeSplashAd's splash view when run. For interaction types 1 and
 * 2 it inflates a hint view pinned to the bottom centre and plays a looping six-frame hand
 * animation in it; any other type shows and starts the shimmer layout instead. The animator is
 * stored on the ad so that release and the load-failure path can stop it. If onRequestReady has
 * not yet created splashView or shimmerLayout, the exception is printed and nothing is shown.
 */
package com.zenretra.nativesplash;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenretra.R;
import com.zenretra.ads.util.FrameAnimFactory;

public final class DelayedShowTask implements Runnable {
    final NativeSplashAd splashAd;

    public DelayedShowTask(NativeSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void run() {
        try {
            int type = splashAd.adInfo.interactionType;
            if (type == 1 || type == 2) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                // LayoutParams margins are in pixels, so this 200 is not scaled by screen density.
                layoutParams.bottomMargin = 200;
                // Inflated with a null root, so the layout's own root params are dropped; the
                // params built above are set on it next.
                View pulView = LayoutInflater.from(splashAd.contextRef.get()).inflate(R.layout.qa_amp_splash_region_view, null);
                ImageView handImage = pulView.findViewById(R.id.qa_amp_stand_hand);
                pulView.setLayoutParams(layoutParams);
                splashAd.splashView.addView(pulView);
                int[] arrays = new int[]{R.drawable.qa_amp_hand_01, R.drawable.qa_amp_hand_02, R.drawable.qa_amp_hand_03, R.drawable.qa_amp_hand_04, R.drawable.qa_amp_hand_05, R.drawable.qa_amp_hand_06};
                splashAd.handAnimator = FrameAnimFactory.getInstance().createAnimation(handImage, arrays);
                splashAd.handAnimator.setSlowInterval();
                splashAd.handAnimator.enableLoop();
                splashAd.handAnimator.start();
            } else {
                splashAd.shimmerLayout.setVisibility(View.VISIBLE);
                splashAd.shimmerLayout.startShimmer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

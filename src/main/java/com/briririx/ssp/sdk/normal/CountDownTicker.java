/*
 * Counts down an ad's display time, writing the whole seconds left into the view's time label once
 * a second and hiding that label when time runs out.
 */
package com.briririx.ssp.sdk.normal;

import android.os.CountDownTimer;
import android.view.View;

final class CountDownTicker extends CountDownTimer {

    private HlCustomView view;
    private String seconds;

    CountDownTicker(HlCustomView view, long millisInFuture, String seconds) {
        super(millisInFuture, 1000L);
        this.view = view;
        this.seconds = seconds;

    }

    @Override
    public final void onFinish() {
        view.mTvTime.setVisibility(View.GONE);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division floors, so 4,500 ms left shows 4; each tick also stores the full
        // duration (for "15", 15 and 15,000 ms) as the ad's progress.
        view.mTvTime.setText(String.valueOf(millisUntilFinished / 1000L));
        view.mAd.progress = Integer.parseInt(seconds);
        view.mAd.progressMillis = Integer.parseInt(seconds) * 1000;
    }
}

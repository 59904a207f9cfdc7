package com.jd.ad.sdk.nativeads.interaction;

import android.view.View;

/**
 * 跳过视图上屏开始倒计时，离屏停止
 */
public class SkipViewAttachListener implements View.OnAttachStateChangeListener {
    public final SkipCountdown countdown;

    public SkipViewAttachListener(SkipCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        countdown.startCountdown();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        countdown.stopCountdown();
    }
}

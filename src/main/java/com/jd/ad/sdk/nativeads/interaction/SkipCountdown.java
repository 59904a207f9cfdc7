package com.jd.ad.sdk.nativeads.interaction;

import android.view.View;

import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeSplashInteractionListener;

import java.lang.ref.WeakReference;

/**
 * 原生开屏跳过区域的倒计时，在跳过视图上屏时开始
 */
public class SkipCountdown {

    /**
     * 每秒回调；默认把剩余秒数交给开屏交互监听
     */
    public interface CountdownCallback {
        default void onTick(SkipCountdown countdown, int seconds) {
            JADNativeSplashInteractionListener listener =
                    countdown.stateListener == null ? null : countdown.stateListener.get();
            if (listener != null) {
                listener.onCountdown(seconds);
            }
        }
    }

    public final JADNative nativeAd;
    public int skipTime;
    public View skipView;
    public WeakReference<JADNativeSplashInteractionListener> stateListener;
    public CountdownCallback countdownCallback;
    public boolean running;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (countdownCallback != null) {
                countdownCallback.onTick(SkipCountdown.this, skipTime);
            }
            if (skipTime <= 0 || skipView == null) {
                running = false;
                return;
            }
            skipTime--;
            skipView.postDelayed(this, 1000L);
        }
    };

    public SkipCountdown(JADNative nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void startCountdown() {
        if (running || skipView == null) {
            return;
        }
        running = true;
        skipView.post(tick);
    }

    public void stopCountdown() {
        running = false;
        if (skipView != null) {
            skipView.removeCallbacks(tick);
        }
    }

    /**
     * 跳过：停止倒计时
     */
    public void skip() {
        stopCountdown();
    }
}

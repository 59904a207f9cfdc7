package com.zaltelio.core.common;

import android.os.Handler;
import android.os.Looper;

import com.zaltelio.core.utils.error.ErrorInfo;

/**
 * Receives the result of a load. startCountDown arms a timer on the main thread that calls
 * onTimeout unless stopCountDown comes first; a time of 0 or less arms nothing.
 */
public abstract class AdLoadListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    public void startCountDown(int timeMs) {
        stopCountDown();
        if (timeMs > 0) {
            handler.postDelayed(timeoutRunnable, timeMs);
        }
    }

    public void stopCountDown() {
        handler.removeCallbacks(timeoutRunnable);
    }

    public abstract void onAdCacheSuccess(AdRequestContext data);

    public abstract void onNoAdError(ErrorInfo error);

    public void onTimeout() {
    }

    public void onAdDataLoaded(AdRequestContext data) {
    }

    public void onAdRenderFail(ErrorInfo errorInfo) {
    }
}

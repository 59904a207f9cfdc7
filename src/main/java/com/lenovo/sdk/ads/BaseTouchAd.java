package com.lenovo.sdk.ads;

import android.view.View;

/**
 * Records the last touch on an ad view, with the view's size and the screen density, for the
 * click report build() returns.
 */
public abstract class BaseTouchAd {
    final View view;
    final TouchAdConfig params;
    TouchInfo touchInfo;
    float density;
    int viewWidth;
    int viewHeight;

    public BaseTouchAd(View view, TouchAdConfig params) {
        this.view = view;
        this.params = params;
        this.density = view.getResources().getDisplayMetrics().density;
    }

    public abstract TouchInfo build();

    public void onTouchEvent(TouchGesture event) {
    }

    /**
     * Measures the view at report time, for the next report.
     */
    void prepare() {
        viewWidth = view.getWidth();
        viewHeight = view.getHeight();
    }
}

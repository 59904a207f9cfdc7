package com.lenovo.sdk.ads;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch-tracked ad view that filters touches through an area filter and keeps the last
 * accepted touch for the click report.
 */
public abstract class BaseTouchController extends AdViewBase {
    ViewCollector touchFilter;
    TouchInfo touchPoint;
    int index;
    ViewItem adView;
    VisibilityChecker checker = new VisibilityChecker();
    PendingClick pending;

    public BaseTouchController(View view, PendingCounter config) {
        super(view, config);
        this.adView = viewHolder;
    }

    /**
     * Whether the finger went down on the ad; only then the gesture belongs to this view.
     */
    public abstract boolean onMotionEvent(MotionEvent event);

    @Override
    public boolean acceptTouch(MotionEvent event) {
        return onMotionEvent(event);
    }

    @Override
    public void dispatchTouch(TouchGesture event) {
        super.dispatchTouch(event);
        onTouchInfo(event);
    }

    public void onTouchInfo(TouchGesture info) {
    }

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
        this.index = index;
    }

    void resetTouch() {
        this.pending = null;
        this.touchCount = 0;
    }
}

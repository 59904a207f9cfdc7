package com.lenovo.sdk.ads;

import android.view.MotionEvent;

/**
 * Touch hooks; isEnabled lets the implementer switch handling off.
 */
public interface MotionListener {
    boolean isEnabled();
    boolean onTouchDown(MotionEvent event);
    boolean onTouchUp(MotionEvent event);
}

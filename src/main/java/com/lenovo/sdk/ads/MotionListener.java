/*
 * Touch callbacks for dispatching and consuming MotionEvents, enabled unless isEnabled is
 * overridden.
 */
package com.lenovo.sdk.ads;

import android.view.MotionEvent;

public interface MotionListener {
    default boolean isEnabled() {
        return true;
    }
    boolean dispatchTouch(MotionEvent event);
    boolean consumeTouch(MotionEvent event);
}

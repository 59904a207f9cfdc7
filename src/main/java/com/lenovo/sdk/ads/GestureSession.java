/*
 * Receives each touch as a MotionEvent plus two int coordinates.
 */
package com.lenovo.sdk.ads;

import android.view.MotionEvent;

public interface GestureSession {
    void onTouch(MotionEvent motionEvent, int x, int y);
}

/*
 * Feeds each touch event on a view to TouchGestureHandler.track along with the stored touch mode,
 * and keeps the LXU tracker returned by each call for the next one.
 */
package com.lenovo.sdk.ads;

import android.view.MotionEvent;
import android.view.View;

import com.lenovo.sdk.c.LXU;

public class TouchTracker5 implements GestureSession {
    LXU tracker;
    int touchMode;
    View view;

    public TouchTracker5(View view, int mode) {
        this.view = view;
        this.touchMode = mode;
        // The tracker is built around the same view whose context is later passed to track.
        this.tracker = new LXU(view);
    }

    @Override // com.lenovo.sdk.ads.GestureSession
    public void onTouch(MotionEvent event, int width, int height) {
        if (this.tracker != null) {
            // The returned tracker replaces the old one; a null return stops all later tracking,
            // because onTouch skips when tracker is null.
            this.tracker = TouchGestureHandler.track(this.view.getContext(), this.tracker, event, this.touchMode);
        }
    }
}

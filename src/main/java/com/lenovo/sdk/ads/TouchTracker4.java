/*
 * Records where a touch on a view starts, then passes each later MotionEvent, with the item
 * position and size, to TouchGestureHandler.track and keeps the returned LXU as the new tracker
 * state. Once track returns null, later touches are ignored.
 */
package com.lenovo.sdk.ads;

import android.view.MotionEvent;
import android.view.View;

import com.lenovo.sdk.c.LXU;

public class TouchTracker4 implements GestureSession {
    View view;
    int position;
    LXU tracker;

    public TouchTracker4(View view, int position, MotionEvent event) {
        this.view = view;
        this.position = position;
        tracker = new LXU(view);
        tracker.startX = event.getX();
    }

    @Override
    public void onTouch(MotionEvent event, int width, int height) {
        if (tracker != null) {
            tracker = TouchGestureHandler.track(this.view.getContext(), tracker, event, this.position, width, height);
        }
    }
}

/*
 * Tracks one touch gesture on a view: the constructor stores the first event's coordinates in an
 * LXU state, and each later event goes to TouchGestureHandler, whose returned state replaces the
 * current one.
 */
package com.lenovo.sdk.ads;

import android.view.MotionEvent;
import android.view.View;

import com.lenovo.sdk.c.LXU;

public class TouchTracker implements GestureSession{

    View view;
    LXU gestureState;
    int gestureFlags;

    public TouchTracker(View v, int gestureFlags, MotionEvent e){
        this.view=v;
        this.gestureFlags = gestureFlags;
        gestureState = new LXU(v);
        gestureState.x = e.getX();
        gestureState.y = e.getY();
    }

    @Override
    public void onTouch(MotionEvent e,int eventType,int retryCount) {
        // Once the handler returns null, all later events are ignored.
        if (gestureState!=null){
            gestureState = TouchGestureHandler.handle(view.getContext(),
                    gestureState,e,gestureFlags, eventType, retryCount);
        }

    }
}

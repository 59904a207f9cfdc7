package com.lenovo.sdk.ads;

import android.content.Context;
import android.view.MotionEvent;

import com.lenovo.sdk.c.LXU;

/**
 * Turns a slide on an ad view into a click: once the finger has moved far enough (the mode's
 * distance, 100dp by default) the view is clicked and the gesture ends (null is returned).
 */
public class TouchGestureHandler {

    public static LXU handle(Context context, LXU state, MotionEvent event, int flags, int eventType, int retryCount) {
        return track(context, state, event, flags);
    }

    public static LXU track(Context context, LXU state, MotionEvent event, int position, int width, int height) {
        return track(context, state, event, position);
    }

    public static LXU track(Context context, LXU state, MotionEvent event, int mode) {
        if (state == null || event == null) {
            return state;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            state.startX = event.getX();
            state.startY = event.getY();
        }
        state.x = event.getX();
        state.y = event.getY();
        float distance = (mode > 0 ? mode : 100) * context.getResources().getDisplayMetrics().density;
        float dx = state.x - state.startX;
        float dy = state.y - state.startY;
        if (event.getAction() == MotionEvent.ACTION_MOVE && dx * dx + dy * dy >= distance * distance) {
            state.view.performClick();
            return null;
        }
        return state;
    }
}

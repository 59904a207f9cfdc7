/*
 * Holds one touch: its MotionEvent, the AdViewController it targets, and x and y coordinates. The
 * coordinates default to 0 and have no setters, unlike event and target.
 */
package com.lenovo.sdk.ads;

import android.view.MotionEvent;

public class TouchGesture {
    MotionEvent event;
    AdViewController target;
    int x = 0;
    int y = 0;

    public TouchGesture() {
    }

    public TouchGesture(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public MotionEvent getEvent() {
        return this.event;
    }

    public void setEvent(MotionEvent event) {
        this.event = event;
    }

    public void setTarget(AdViewController target) {
        this.target = target;
    }

    public AdViewController getTarget() {
        return this.target;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }
}

/*
 * Touch controller for an ad view that filters touches by area, records the touch-down position
 * and builds the touch point for click handling. Construction installs a BottomAreaFilter and
 * binds the view, and setType(1) swaps in an AdPositionChecker. getTouchPoint fills in the stored
 * point and then resets touch state, so each point is meant to be read once.
 */
package com.lenovo.sdk.ads;

import android.view.MotionEvent;
import android.view.View;

public class TouchAdView extends BaseTouchController {
    public TouchAdView(View view, PendingCounter cfg) {
        super(view, cfg);

        touchFilter = new BottomAreaFilter(view.getContext());

        bindData(view);
    }

    @Override
    public void setType(int viewType) {
        super.setType(viewType);
        if (viewType == 1) {
            this.touchFilter = new AdPositionChecker();
        }
    }

    @Override
    public TouchInfo getTouchPoint() {
        if (touchPoint != null) {
            touchPoint.setIndex(index);
        }

        if (touchPoint != null) {
            touchPoint.setPosition(downX, downY);
        }

        if (touchPoint != null && config != null) {
            touchPoint.setExtra(config.extra);
        }

        // The point is filled in before the reset, so the returned object still carries the index,
        // position and extra.
        resetTouch();

        return touchPoint;
    }

    @Override
    public boolean onMotionEvent(MotionEvent event) {
        // A disabled config ignores events; a pending click is created only when both the area
        // filter and the visibility check pass.
        if (!config.isEnabled()) {
            return false;
        }
        downX = event.getX();
        downY = event.getY();

        TouchInfo point = new TouchInfo(event.getX(), event.getY());
        if (touchFilter.handleViewEvent(point, adView)
            && checker.checkVisible(adView.getView())) {
            this.pending = new PendingClick(adView.getInfo(), config.mode);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchInfo(TouchGesture info) {
        super.onTouchInfo(info);
        if (info == null) {
            return;
        }

        try {
            MotionEvent event = info.getEvent();
            if (event == null) {
                return;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The touch point is replaced only on ACTION_UP; other actions keep the previous
                // one, and any error while reading the event is ignored.
                touchPoint = new TouchInfo(event.getX(), event.getY(), adView.getInfo());
            }
        } catch (Throwable t) {
        }
    }
}

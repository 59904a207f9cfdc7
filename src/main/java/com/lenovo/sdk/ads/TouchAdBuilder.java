package com.lenovo.sdk.ads;

import android.view.MotionEvent;
import android.view.View;

public class TouchAdBuilder extends BaseTouchAd {
    public TouchAdBuilder(View view, TouchAdConfig params) {
        super(view, params);
    }

    @Override
    public TouchInfo build() {
        // Each setter checks touchInfo, since it stays null until the first touch-up has been
        // seen.
        if (touchInfo != null) {
            touchInfo.setDensity(density);
        }

        if (touchInfo != null) {
            touchInfo.setViewSize(viewWidth, viewHeight);
        }

        if (touchInfo != null && params != null) {
            touchInfo.setTag(params.tag);
        }
        // prepare runs even when touchInfo is null, so callers must handle a null result.
        prepare();
        return touchInfo;
    }

    @Override
    public void onTouchEvent(TouchGesture event) {
        super.onTouchEvent(event);
        if (event == null) {
            return;
        }
        try {
            MotionEvent ev = event.getEvent();
            if (ev == null) {
                return;
            }
            // Only the release position and time are kept, replacing any earlier touch.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                touchInfo = new TouchInfo(ev.getX(), ev.getY(), System.currentTimeMillis());
            }

        } catch (Throwable e) {
        }
    }
}

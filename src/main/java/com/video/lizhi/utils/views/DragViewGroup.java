package com.video.lizhi.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A floating box the finger can drag around inside its parent; a touch that does not move past
 * the touch slop stays a tap for the children.
 */
public class DragViewGroup extends RelativeLayout {

    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public DragViewGroup(Context context) {
        this(context, null);
    }

    public DragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                float x = getTranslationX() + event.getRawX() - lastX;
                float y = getTranslationY() + event.getRawY() - lastY;
                // Kept whole inside the parent.
                x = Math.max(-getLeft(), Math.min(x, parent.getWidth() - getRight()));
                y = Math.max(-getTop(), Math.min(y, parent.getHeight() - getBottom()));
                setTranslationX(x);
                setTranslationY(y);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
        }
        return super.onTouchEvent(event);
    }
}

package com.aldano.library.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * Holds an activity's content and lets the user drag it off from a screen edge. Released past a
 * third of the width (or flung that way) the content slides out and the activity finishes;
 * otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private static final float FINISH_FRACTION = 1 / 3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enabled = true;
    private int trackingEdge = EDGE_LEFT;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(trackingEdge);
    }

    /** Which edges start a swipe: EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM or several of them or-ed. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdge = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /** Moves the activity's content into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return enabled && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        private int draggingEdge;

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == content && dragHelper.isEdgeTouched(trackingEdge, pointerId);
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            // Set at the touch, before the first move is clamped by it.
            draggingEdge = edgeFlags;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            draggingEdge = edgeFlags;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return trackingEdge & (EDGE_LEFT | EDGE_RIGHT);
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return trackingEdge & EDGE_BOTTOM;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if ((draggingEdge & EDGE_LEFT) != 0) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            } else if ((draggingEdge & EDGE_RIGHT) != 0) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return (draggingEdge & EDGE_BOTTOM) != 0 ? Math.min(0, Math.max(top, -child.getHeight())) : 0;
        }

        @Override
        public void onViewReleased(@NonNull View child, float xvel, float yvel) {
            int width = child.getWidth(), height = child.getHeight();
            int left = 0, top = 0;
            if ((draggingEdge & EDGE_LEFT) != 0 && (xvel > 0 || child.getLeft() > width * FINISH_FRACTION)) {
                left = width;
            } else if ((draggingEdge & EDGE_RIGHT) != 0 && (xvel < 0 || -child.getLeft() > width * FINISH_FRACTION)) {
                left = -width;
            } else if ((draggingEdge & EDGE_BOTTOM) != 0 && (yvel < 0 || -child.getTop() > height * FINISH_FRACTION)) {
                top = -height;
            }
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(@NonNull View child, int left, int top, int dx, int dy) {
            boolean out = Math.abs(left) >= child.getWidth() || Math.abs(top) >= child.getHeight();
            if (out && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}

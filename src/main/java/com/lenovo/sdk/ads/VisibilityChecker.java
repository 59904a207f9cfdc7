/*
 * Measures how much of a view is hidden and accepts it when less than half is covered.
 * checkVisible stores the view's id, density and size, sets visibleRatio to the hidden fraction
 * and returns isQualified. Null, non-visible, zero-size and off-screen views count as fully
 * hidden.
 */
package com.lenovo.sdk.ads;

import android.graphics.Rect;
import android.view.View;

public class VisibilityChecker implements ViewVisibilityChecker {
    private final int stateVisible = 0x00000000;
    private final int statePartial = 0x00000003;
    private final int stateHidden = 0x00000004;
    int visibilityState = stateVisible;
    float visibleRatio = 0f;
    float density;
    int viewWidth;
    int viewHeight;
    int viewId;

    public VisibilityChecker() {}

    public boolean isQualified() {
        Logger2.log("自动检查 is qualify===>" + visibleRatio);
        // A hidden fraction below 0.5 passes; exactly half hidden fails.
        return visibleRatio < 0.5;
    }

    @Override
    public boolean checkVisible(View view) {
        if (view == null) {
            visibilityState = stateHidden;
            visibleRatio = 1.0f;
            return isQualified();
        }
        viewId = view.getId();
        density = view.getContext().getResources().getDisplayMetrics().density;

        viewWidth = view.getMeasuredWidth();
        viewHeight = view.getMeasuredHeight();
        if (view.getVisibility() == View.VISIBLE) {
            visibleRatio = 0.0f;
            view.getGlobalVisibleRect(new Rect());
            Rect viewRect = new Rect();
            // Zero-size views are treated as fully hidden, which also prevents the division by
            // viewArea below from dividing by zero.
            if (viewWidth <= 0 || viewHeight <= 0) {
                visibilityState = stateHidden;
                visibleRatio = 1.0f;
                return isQualified();
            }

            boolean isVisible = view.getGlobalVisibleRect(viewRect);
            boolean isHeightVisible = viewRect.bottom - viewRect.top >= view.getMeasuredHeight();
            boolean isWidthVisible = viewRect.right - viewRect.left >= view.getMeasuredWidth();
            boolean isTotalVisible = isVisible && isHeightVisible && isWidthVisible;
            // A fully shown view keeps visibleRatio at 0 and passes.
            if (isTotalVisible) {
                return isQualified();
            }
            visibilityState = statePartial;
            if (isVisible) {
                //判断可见面积
                int width = viewRect.right - viewRect.left;
                int height = viewRect.bottom - viewRect.top;
                int visibleArea = width * height;
                int viewArea = viewWidth * viewHeight;
                // For a 100x200 view with a visible rect of 100x150, the ratio is 1 - 15000/20000
                // = 0.25 and passes; a 100x80 rect gives 0.6 and fails.
                visibleRatio = 1.0f - visibleArea * 1.0f / viewArea;

                return isQualified();
            }
        }

        visibilityState = stateHidden;
        visibleRatio = 1.0f;
        return isQualified();
    }
}

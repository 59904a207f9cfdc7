/*
 * Reads a view's visible rectangle in global coordinates once, at construction, and exposes its
 * left and top edges.
 */
package com.lenovo.sdk.ads;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibility {

    Rect visibleRect = new Rect();

    public ViewVisibility(View view) {
        // A null view leaves the rectangle at zero.
        if (view != null) {
            view.getGlobalVisibleRect(visibleRect);
        }
    }

    public int getVisibleLeft() {
        return visibleRect.left;
    }

    public int getVisibleTop() {
        return visibleRect.top;
    }
}

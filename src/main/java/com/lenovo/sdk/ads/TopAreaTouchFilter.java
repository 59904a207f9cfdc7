package com.lenovo.sdk.ads;

import android.graphics.Rect;
import android.view.ViewGroup;

public class TopAreaTouchFilter extends ViewCollector {
    @Override
    public boolean handleViewEvent(TouchInfo info, ViewItem viewNode) {
        collectVisibleViews((ViewGroup) viewNode.getView());
        // take the first view whose top edge lies within 100px of the top
        for (ViewItem node : this.viewNodes) {
            Rect rect = node.getVisibleRect();
            if (rect.top < 100) {
                this.expandedRect = rect;
                break;
            }
        }
        return this.expandedRect != null && this.expandedRect.contains((int) info.getX(), (int) info.getY());
    }
}

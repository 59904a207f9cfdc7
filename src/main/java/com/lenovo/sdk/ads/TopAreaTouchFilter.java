package com.lenovo.sdk.ads;

import android.graphics.Rect;
import android.view.ViewGroup;

public class TopAreaTouchFilter extends TouchFilterBase {
    @Override
    public boolean isTouchOnTarget(TouchInfo info, ViewNode viewNode) {
        collectNodes((ViewGroup) viewNode.getView());
        // take the first view whose top edge lies within 100px of the top
        for (ViewNode node : this.nodes) {
            Rect rect = node.getBounds();
            if (rect.top < 100) {
                this.targetRect = rect;
                break;
            }
        }
        return this.targetRect != null && this.targetRect.contains((int) info.getTouchX(), (int) info.getTouchY());
    }
}

/*
 * Accepts a touch only if its point, truncated to ints, lies in the view's visible rect, which is
 * also kept in expandedRect.
 */
package com.lenovo.sdk.ads;

public class AdPositionChecker extends ViewCollector {
    @Override
    public boolean handleViewEvent(TouchInfo touchInfo, ViewItem viewItem) {
        this.expandedRect = viewItem.getVisibleRect();
        if (!this.expandedRect.contains((int) touchInfo.getX(), (int) touchInfo.getY())) {
            return false;
        }
        return true;
    }
}

/*
 * Reports whether a touch lies inside the region that RegionProvider gives for a view but outside
 * that view's visible rectangle.
 */
package com.lenovo.sdk.ads;

public class RegionHitFilter extends ViewCollector {
    RegionProvider provider;

    public RegionHitFilter(RegionProvider provider) {
        this.provider = provider;
    }

    @Override // com.lenovo.sdk.ads.ViewCollector
    public boolean handleViewEvent(TouchInfo touchInfo, ViewItem viewBounds) {
        // Overwrites the inherited expandedRect field on every call with the region for this view.
        this.expandedRect = this.provider.getRegion(viewBounds);
        // Touch coordinates are truncated to int before both contains checks; for example, x 10.9
        // is tested as 10.
        boolean inRegion = this.expandedRect.contains((int) touchInfo.getX(), (int) touchInfo.getY());
        boolean inExcluded = viewBounds.getVisibleRect().contains((int) touchInfo.getX(), (int) touchInfo.getY());
        // True only when the touch is in the region and not in the visible rectangle; a touch
        // inside both returns false.
        return inRegion && !inExcluded;
    }
}

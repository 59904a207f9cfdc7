package com.lenovo.sdk.ads;

/**
 * Accepts a touch inside the provider's region but outside the view's excluded rectangle.
 */
public class RegionHitFilter extends HitFilter {
    RegionProvider provider;

    public RegionHitFilter(RegionProvider provider) {
        this.provider = provider;
    }

    @Override // com.lenovo.sdk.ads.HitFilter
    public boolean accept(TouchInfo touchInfo, ViewBounds viewBounds) {
        this.region = this.provider.getRegion(viewBounds);
        // Coordinates are cut to int, so 10.9 is tested as 10.
        boolean inRegion = this.region.contains((int) touchInfo.getX(), (int) touchInfo.getY());
        boolean inExcluded = viewBounds.getExcludedRect().contains((int) touchInfo.getX(), (int) touchInfo.getY());
        return inRegion && !inExcluded;
    }
}

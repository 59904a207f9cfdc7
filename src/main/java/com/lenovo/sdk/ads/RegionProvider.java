package com.lenovo.sdk.ads;

import android.graphics.Rect;

/**
 * The screen region a touch must fall in to count for a view.
 */
public interface RegionProvider {
    Rect getRegion(ViewItem view);
}

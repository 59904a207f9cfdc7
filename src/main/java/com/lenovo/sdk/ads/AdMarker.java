package com.lenovo.sdk.ads;

import android.view.ViewGroup;

/**
 * Places the app's own views (ad mark, buttons) into the ad's container.
 */
public interface AdMarker {
    void bind(ViewGroup container);
}

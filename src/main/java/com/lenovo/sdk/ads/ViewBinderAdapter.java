package com.lenovo.sdk.ads;

import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.open.LXViewBinder;

/**
 * Puts the app's ad layout (its LXViewBinder) into the ad's container.
 */
class ViewBinderAdapter implements AdMarker {
    final LXViewBinder binder;

    ViewBinderAdapter(LXViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public void bind(ViewGroup container) {
        View layout = binder == null ? null : binder.layout;
        if (container == null || layout == null || layout.getParent() == container) {
            return;
        }
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        container.addView(layout, 0);
    }
}

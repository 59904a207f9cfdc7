package com.jd.ad.sdk.exposure;

import android.view.View;

/**
 * A listener which removes itself from the view once the view
 * is detached from the window.
 */
public class DetachListener implements View.OnAttachStateChangeListener{

    public final View view;

    /**
     * The tracker argument is not kept; the listener only needs the view to unregister itself.
     */
    public DetachListener(ExposureTracker tracker, View view) {
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (view != null) {
            // Unregistering on the first detach means a later re-attach delivers no further
            // callbacks to this listener.
            view.removeOnAttachStateChangeListener(this);
        }
    }
}

package com.jd.ad.sdk.exposure;

import android.view.View;

/**
 * A listener which restarts the exposure checks of the
 * {@link ExposureTracker} when the view is attached to the window.
 */
public class AttachListener implements View.OnAttachStateChangeListener{

    public final ExposureTracker tracker;
    public final View view;

    public AttachListener(ExposureTracker tracker, View view) {
        this.tracker = tracker;
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Message 1 restarts the exposure sequence from the pre-exposure step after a re-attach.
        // Once reportExposure has cleared the handler, nothing restarts.
        if (tracker.handler != null) {
            tracker.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (view != null) {
            // This listener removes itself on detach, so it restarts checks at most for one attach
            // cycle after it was registered.
            view.removeOnAttachStateChangeListener(this);
        }
    }
}

/*
 * Abstract base for an ad view controller that takes part in touch dispatch and window
 * registration. It wraps the ad View in a ViewItem and builds an ExposureTracker from the
 * PendingCounter. When bound to a View, it records the hash of that view's root and registers
 * itself in HandlerRegistry under that hash; show, destroy and release unregister it. Subclasses
 * decide through acceptTouch whether a DOWN event belongs to them.
 */
package com.lenovo.sdk.ads;

import android.view.MotionEvent;
import android.view.View;

import com.lenovo.sdk.mc.LXContainer;

public abstract class AdViewBase implements AdViewController, TouchListener {
    ExposureTracker exposureTracker;
    /**
     * Root-view hash from the last successful bindData. It is 0 until then, and 0 is also the key
     * used to unregister if the view was never bound.
     */
    int windowHash;
    /**
     * touchCount becomes 1 once a gesture session has received an event, and returns to 0 on
     * release.
     */
    int type = 0, touchCount = 0;

    TouchInfo tracker;

    PendingCounter config;

    ViewItem viewHolder;

    ViewCollector listener;

    float downX, downY;

    GestureSession gestureSession;

    long createTime;

    public AdViewBase(View adView, PendingCounter config) {
        this.exposureTracker = new ExposureTracker(config);
        this.viewHolder = new ViewItem(adView);
        this.config = config;
        createTime = System.currentTimeMillis();
    }

    @Override
    public void bindView(View adView) {
        // With no holder nothing happens; a null view or the same view keeps the current holder.
        if (viewHolder == null) return;
        if (adView != null && viewHolder.getView() != adView) {
            viewHolder = new ViewItem(adView);
        }
    }

    @Override
    public void dispatchTouch(final TouchGesture event) {
        if (event == null) return;
        try {
            MotionEvent motionEvent = event.getEvent();
            if (motionEvent == null) return;
            int action = motionEvent.getAction();
            // Only a DOWN event with no target yet can be claimed, so the first controller whose
            // acceptTouch returns true wins and later ones see the target already set.
            if (action == MotionEvent.ACTION_DOWN && event.getTarget() == null) {
                if (acceptTouch(motionEvent)) {
                    event.setTarget(this);
                }
            }
            // Events are forwarded only while a gesture session exists. The session is dropped on
            // UP, so the next gesture starts without one.
            if (gestureSession != null) {
                gestureSession.onTouch(motionEvent, 0, 0);
                touchCount = 1;
            }
            //up.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                gestureSession = null;
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void bindData(final Object data) {
        // LXContainer data goes further only while the counter has pending items, and it must
        // still be a View to be registered. Every other type is ignored.
        if (data == null || config == null) return;
        if (data instanceof LXContainer) {
            if (!config.hasPending()) return;
        }
        if (!(data instanceof View)) return;
        View v = (View) data;
        View parent = v.getRootView();
        if (parent != null) {
            windowHash = parent.hashCode();
        }
        // If the root view is null, registration reuses the previous windowHash.
        HandlerRegistry.getInstance().register(windowHash, this);
    }

    public abstract boolean acceptTouch(MotionEvent event);

    @Override
    public void show() {
        HandlerRegistry.getInstance().unregister(windowHash, this);
    }

    @Override
    public TouchDispatcher build() {
        View rootView = viewHolder.getView().getRootView();
        if (rootView == null) return null;
        return new TouchEventDispatcher(rootView);
    }

    @Override
    public void hide() {
    }

    /**
     * Order: clear exposure tracking for the view's context, reset the counter, then destroy,
     * which unregisters and drops the listener.
     */
    public void release() {
        if (exposureTracker != null) {
            if (viewHolder != null) {
                exposureTracker.remove(viewHolder.getContext());
            }
        }
        touchCount = 0;
        if (config != null) {
            config.reset();
        }
        destroy();
    }

    @Override
    public void destroy() {
        show();
        listener = null;
    }

    @Override
    public void setIndex(final int index) {
        if (config == null) return;
        // The index is stored as config.errorCode; without a config the call is ignored.
        config.errorCode = index;
    }

    @Override
    public void setType(final int type) {
        this.type = type;
    }
}

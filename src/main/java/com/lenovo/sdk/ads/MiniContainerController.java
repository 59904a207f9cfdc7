/*
 * Wraps the host view's content in an LXMiniContainer and passes its touch events to registered
 * TouchListeners. The constructor moves the content children into the container and registers this
 * object with it through setCharmer. dispatchTouch builds one TouchGesture per gesture on
 * ACTION_DOWN from the container's global offset and hands that same object to every listener.
 * remove adds a listener and offer takes one out; when the last one is taken out, the container is
 * dissolved and both references are dropped.
 */
package com.lenovo.sdk.ads;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.lenovo.sdk.mc.LXMiniContainer;

import java.util.concurrent.CopyOnWriteArrayList;

public class MiniContainerController implements TouchDispatcher, MotionListener {

    LXMiniContainer container;
    /**
     * Copy-on-write, so a listener added or taken out during dispatch does not disturb the loop
     * already running.
     */
    CopyOnWriteArrayList<TouchListener> listeners = new CopyOnWriteArrayList<>();
    TouchGesture lastTouch;
    Object hostView;

    public MiniContainerController(Object view) {
        hostView = view;
        // The cast requires hostView to be a View; if wrapping then returns early, the container
        // stays unattached and isAvailable reports false.
        container = new LXMiniContainer(((View) hostView).getContext());
        ViewUtils.wrapViewInContainer(hostView, container);
        container.setCharmer(this);
    }

    Rect visibleRect = new Rect();
    Point offset = new Point();

    private void updateVisibleRect() {
        if (container != null) {
            // Fills offset with the container's global top-left, which becomes the origin of the
            // next gesture.
            container.getGlobalVisibleRect(visibleRect, offset);
        }
    }

    @Override
    public boolean consumeTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void offer(TouchListener listener) {
        if (listener != null && !listeners.isEmpty()) {
            if (!listeners.contains(listener)) {
                return;
            }
            try {
                listeners.remove(listener);

            } catch (Exception | Error e) {
            }
            if (isEmpty()) {
                if (container != null) {
                    ViewUtils.dissolveViewGroup(container);
                    hostView = null;
                    container = null;
                }
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return listeners.size() <= 0;
    }

    @Override
    public boolean isAvailable() {
        return container != null && container.getParent() != null;
    }

    @Override
    public boolean dispatchTouch(MotionEvent event) {
        try {
            // A gesture starts only on ACTION_DOWN; later events update the same object, and
            // events before any DOWN reach listeners as null.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                updateVisibleRect();
                lastTouch = new TouchGesture(offset.x, offset.y);
            }
            if (lastTouch != null) {
                lastTouch.setEvent(event);
            }
            for (TouchListener l : listeners) {
                l.dispatchTouch(lastTouch);
            }
        } catch (Exception | Error e) {
        }
        return false;
    }

    @Override
    public void remove(TouchListener listener) {
        if (listener != null) {
            if (listeners.contains(listener)) {
                return;
            }
            try {
                listeners.add(listener);
            } catch (Exception | Error e) {
            }
        }
    }

}

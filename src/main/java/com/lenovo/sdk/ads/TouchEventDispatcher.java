/*
 * Watches touch events on a view's window by replacing that window's callback with a wrapper and
 * fanning each event out to registered TouchListeners. The constructor installs the hook through
 * ViewHook and keeps whatever ViewHook returns in a CallbackWrapper. When the last listener is
 * removed, that object is restored and the dispatcher drops its view. Nothing here installs the
 * hook again.
 */
package com.lenovo.sdk.ads;

import android.view.MotionEvent;
import android.view.Window;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 触摸事件分发器。
 */
public class TouchEventDispatcher implements TouchDispatcher, WindowCallbackProvider, MotionListener {

    Object target;

    Object callbackHook;


    CallbackWrapper wrapper;

    CopyOnWriteArrayList<TouchListener> listeners = new CopyOnWriteArrayList<>();

    TouchGesture lastTouch;

    /**
     * The hook counts as installed only when ViewHook returns non-null. Otherwise wrapper stays
     * null, isAvailable is false and the hook gets no listener.
     */
    public TouchEventDispatcher(Object view) {
        target = view;
        callbackHook = new WindowCallbackWrapper();
        Object self = ViewHook.hookCallback(target, callbackHook);
        if (self != null) {
            wrapper = new CallbackWrapper(self);
            ((WindowCallbackWrapper) callbackHook).setListener(this);
        }
    }

    @Override
    public void remove(TouchListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.isEmpty()) {
            if (listeners.contains(listener)) {
                try {
                    listeners.remove(listener);
                } catch (Exception e) {
                } catch (Error e) {
                }
                // Once the list is empty, the saved callback is put back and both references are
                // cleared, so isAvailable and getCallback report nothing from then on.
                if (isEmpty()) {
                    if (target != null) {
                        if (wrapper != null) {
                            ViewHook.unhookCallback(target, wrapper);
                            wrapper.clear();
                            target = null;
                            wrapper = null;
                        }
                    }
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
        return (wrapper != null && wrapper.getCallback() != null) && target != null;
    }

    /**
     * Listeners receive the shared TouchGesture, not the raw event. ACTION_DOWN starts a new
     * gesture, and later moves update that same object. If the first event seen is not a down,
     * listeners get null. Throwables from listeners are swallowed, and the method always returns
     * false.
     */
    @Override
    public boolean dispatchTouch(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouch = new TouchGesture();
            }
            if (lastTouch != null) {
                lastTouch.setEvent(ev);
            }
            // CopyOnWriteArrayList iterates a snapshot, so listeners may offer or remove
            // themselves during dispatch without breaking the loop.
            Iterator<TouchListener> it = listeners.iterator();
            while (it.hasNext()) {
                TouchListener listener = it.next();
                listener.dispatchTouch(lastTouch);
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
        return false;
    }

    @Override
    public Window.Callback getCallback() {
        if (wrapper == null) {
            return null;
        }
        return wrapper.getCallback();
    }

    @Override
    public void offer(TouchListener listener) {
        if (listener == null) {
            return;
        }
        // Listeners already present by equals are ignored, so offering one twice still delivers
        // each event to it once.
        if (!listeners.contains(listener)) {
            try {
                listeners.add(listener);
            } catch (Exception e) {
            } catch (Error e) {
            }
        }
    }

    @Override
    public boolean consumeTouch(MotionEvent ev) {
        return false;
    }

}

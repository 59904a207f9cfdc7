/*
 * Window.Callback that forwards each method it overrides to the callback taken from a
 * WindowCallbackProvider, so the provider can keep a window's original callback and still watch
 * its events. setListener has to run first; until then, or while the provider returns a null
 * callback, void events are dropped, boolean events return false and the others return null.
 * getCallback() is asked again on every call, so the provider can change the target at any time.
 * Besides forwarding, dispatchTouchEvent hands each touch to the provider first when it is a
 * TouchDispatcher.
 */
package com.lenovo.sdk.ads;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public class WindowCallbackWrapper implements Window.Callback, MotionListenerHolder {

    /**
     * Set only by setListener; null turns all forwarding off.
     */
    WindowCallbackProvider delegate;

    public WindowCallbackWrapper() {

    }

    /**
     * The listener is cast to WindowCallbackProvider, so any other type throws ClassCastException
     * here; null is accepted and stops forwarding.
     */
    @Override
    public void setListener(MotionListener listener) {
        this.delegate = (WindowCallbackProvider) listener;
    }


    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams windowManagerParams) {
        if (delegate != null && delegate.getCallback() != null) {
            delegate.getCallback().onWindowAttributesChanged(windowManagerParams);
        }
    }

    @Override
    public void onContentChanged() {
        if (delegate != null && delegate.getCallback() != null) {
            delegate.getCallback().onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (delegate != null && delegate.getCallback() != null) {
            delegate.getCallback().onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (delegate != null && delegate.getCallback() != null) {
            delegate.getCallback().onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (delegate != null && delegate.getCallback() != null) {
            delegate.getCallback().onDetachedFromWindow();
        }
    }

    /**
     * With no target, panel and menu methods return false, meaning no panel or menu is prepared,
     * opened or handled.
     */
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (delegate != null && delegate.getCallback() != null) {
            return delegate.getCallback().onCreatePanelMenu(featureId, menu);
        }
        return false;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (delegate != null && delegate.getCallback() != null) {
            return delegate.getCallback().onPreparePanel(featureId, view, menu);
        }
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (delegate != null && delegate.getCallback() != null) {
            return delegate.getCallback().onMenuOpened(featureId, menu);
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (delegate != null && delegate.getCallback() != null) {
            return delegate.getCallback().onMenuItemSelected(featureId, item);
        }
        return false;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (delegate != null && delegate.getCallback() != null) {
            delegate.getCallback().onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested() {
        if (delegate != null && delegate.getCallback() != null) {
            return delegate.getCallback().onSearchRequested();
        }
        return false;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        if (delegate != null && delegate.getCallback() != null) {
            return delegate.getCallback().onWindowStartingActionMode(callback);
        }
        return null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The typed action-mode variant exists only from API 23, so on older versions it is not
        // forwarded and returns null.
        if (delegate != null && delegate.getCallback() != null
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return delegate.getCallback().onWindowStartingActionMode(callback, type);
        }
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (delegate != null && delegate.getCallback() != null) {
            delegate.getCallback().onActionModeStarted(mode);
        }

    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (delegate != null && delegate.getCallback() != null) {
            delegate.getCallback().onActionModeFinished(mode);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (delegate != null && delegate.getCallback() != null) {
            // With no target, key events are reported as not handled.
            return delegate.getCallback().dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (delegate != null && delegate.getCallback() != null) {
            return delegate.getCallback().dispatchKeyShortcutEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch goes to dispatchTouch before the callback gets it, even when getCallback() is
        // null, so the observer sees every touch; its result does not change what this method
        // returns.
        if (delegate != null && delegate instanceof TouchDispatcher) {
            ((MotionListener) delegate).dispatchTouch(ev);
        }
        if (delegate != null && delegate.getCallback() != null) {
            return delegate.getCallback().dispatchTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        if (delegate != null && delegate.getCallback() != null) {
            return delegate.getCallback().dispatchTrackballEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (delegate != null && delegate.getCallback() != null) {
            return delegate.getCallback().dispatchGenericMotionEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (delegate != null && delegate.getCallback() != null) {
            return delegate.getCallback().dispatchPopulateAccessibilityEvent(event);
        }
        return false;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        if (delegate != null && delegate.getCallback() != null) {
            return delegate.getCallback().onCreatePanelView(featureId);
        }
        return null;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // Same API 23 guard as the typed action-mode method, since the SearchEvent overload does
        // not exist earlier.
        if (delegate != null && delegate.getCallback() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return delegate.getCallback().onSearchRequested(searchEvent);
        }
        return false;
    }
}

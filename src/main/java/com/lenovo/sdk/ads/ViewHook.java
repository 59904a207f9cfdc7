/*
 * Installs and removes a window-callback hook for a View through CallbackProxy, keyed by the
 * view's Context.
 */
package com.lenovo.sdk.ads;

import android.view.View;
import android.view.Window;

public class ViewHook {
    public static Object hookCallback(Object view, Object callback) {
        // Returns null unless the view is a View and the callback is a Window.Callback. The
        // returned object is what TouchEventDispatcher later wraps and passes back to
        // unhookCallback.
        if (view == null || callback == null || !(view instanceof View) || !(callback instanceof Window.Callback)) {
            return null;
        }
        Object back = CallbackProxy.replaceCallback(((View) view).getContext(), callback, view);
        return back;
    }

    public static void unhookCallback(Object view, Object callback) {
        if (view == null || callback == null || !(view instanceof View) || !(callback instanceof CallbackWrapper)) {
            return;
        }
        CallbackWrapper cback = (CallbackWrapper) callback;
        View target = (View) view;
        // The wrapped callback is handed back only when it is non-null.
        if (cback.getCallback() != null) {
            CallbackProxy.replaceCallback(target.getContext(), cback.getCallback(), view);
        }
    }
}

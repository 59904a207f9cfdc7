package com.lenovo.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;

/**
 * Swaps the window callback of the activity a view is shown in.
 */
public class CallbackProxy {

    /**
     * Installs callback as the activity window's callback and returns the one it replaced; null
     * when the view is not in an activity.
     */
    public static Object replaceCallback(Context context, Object callback, Object view) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || !(callback instanceof Window.Callback)) {
            return null;
        }
        Window window = ((Activity) context).getWindow();
        Window.Callback old = window.getCallback();
        window.setCallback((Window.Callback) callback);
        return old;
    }
}

/*
 * Holds the Window.Callback for WindowCallbackProvider. The constructor casts its argument, and
 * after clear getCallback returns null.
 */
package com.lenovo.sdk.ads;

import android.view.Window;

public class CallbackWrapper implements WindowCallbackProvider{
    Window.Callback callback;

    public CallbackWrapper(Object  orig) {
        this.callback = (Window.Callback)orig;
    }

    public void clear()
    {
        this.callback = null;
    }

    @Override
    public Window.Callback getCallback() {
        return callback;
    }
}

package com.lenovo.sdk.ads;

import android.view.Window;

/**
 * Holds the window callback that was in place before the SDK hooked the window.
 */
public interface WindowCallbackProvider {
    Window.Callback getCallback();
}

/*
 * Contract for receiving a TouchGesture and producing a TouchDispatcher through build.
 */
package com.lenovo.sdk.ads;

public interface TouchListener {
    void dispatchTouch(TouchGesture info);
    TouchDispatcher build();
}

/*
 * Waits for the view it is registered on to attach to a window, then calls
 * NativeAd.bindVideoOnAttach with the stored ad and flag. Detaching does nothing.
 */
package com.lenovo.sdk.ads;

import android.view.View;

class AttachStateListener implements View.OnAttachStateChangeListener {
    final NativeAd owner;
    /**
     * Passed unchanged to bindVideoOnAttach on every attach. It is fixed when the listener is
     * created.
     */
    final boolean attached;

    AttachStateListener(NativeAd owner, boolean attached) {
        this.owner = owner;
        this.attached = attached;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        NativeAd.bindVideoOnAttach(this.owner, this.attached);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}

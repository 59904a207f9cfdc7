package com.lenovo.sdk.ads;

import android.view.View;

class AttachStateListener implements View.OnAttachStateChangeListener {
    final NativeAdWrapper2 owner;
    final boolean attached;

    AttachStateListener(NativeAdWrapper2 owner, boolean attached) {
        this.owner = owner;
        this.attached = attached;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        NativeAdWrapper2.bindVideoOnAttach(this.owner, this.attached);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}

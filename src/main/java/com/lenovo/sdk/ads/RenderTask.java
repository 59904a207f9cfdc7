package com.lenovo.sdk.ads;

import android.widget.FrameLayout;

class RenderTask implements Runnable {
    final AdHolder owner;

    RenderTask(AdHolder owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Skips rendering if the container has been cleared before the task runs.
        FrameLayout frameLayout = this.owner.container;
        if (frameLayout != null) {
            this.owner.render(frameLayout.getContext());
        }
    }
}

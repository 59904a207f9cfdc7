package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * Runs a second after a deep link opened: if this app still has the window focus the other app
 * did not come up, and the deep link counts as failed.
 */
class WindowFocusTask implements Runnable {
    final DeepLinkAd owner;
    final Context context;

    WindowFocusTask(DeepLinkAd owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        if (owner.container != null && owner.container.hasWindowFocus() && owner.adInfo != null) {
            owner.adInfo.runDeepFail(context);
        }
    }
}

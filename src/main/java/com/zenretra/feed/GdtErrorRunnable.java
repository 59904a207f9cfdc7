/*
 * Runnable that reports a caught GDT Throwable to the layout under the label 11007 catch and then
 * treats the request as fill error 11007.
 */
package com.zenretra.feed;

import com.zenretra.core.model.AdInfo;

final class GdtErrorRunnable implements Runnable {
    final FeedAdLayout layout;
    final Throwable throwable;
    final AdInfo adInfo;

    GdtErrorRunnable(FeedAdLayout feedAdLayout, Throwable th, AdInfo info) {
        this.layout = feedAdLayout;
        this.throwable = th;
        this.adInfo = info;
    }

    public final void run() {
        layout.reportError("11007 catch", throwable.toString());
        layout.handleFillError(adInfo, "Request error 11007");
    }
}

// Stand-in for the Qumeng ad SDK (com.qumeng.advlib), not the vendor's code: only what this app's callers use.
package com.qumeng.advlib.core;

import android.text.TextUtils;

/** Sends a request: it answers later on the main looper with a placeholder ad for a slot id, or fails without one. */
public class IMultiAdRequest {
    public void invokeADV(final AdRequestParam param) {
        IMultiAdObject.MAIN.post(() -> {
            if (TextUtils.isEmpty(param.slotId)) {
                param.loadListener.onAdFailed("no fill: empty slot id");
            } else {
                param.loadListener.onADLoaded(new IMultiAdObject());
            }
        });
    }
}

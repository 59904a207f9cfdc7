// Stand-in for the iFLY ad SDK (com.shu.priory), not the vendor's code: only what this app's callers use.
package com.shu.priory;

import android.content.Context;
import android.text.TextUtils;

import com.shu.priory.conn.NativeDataRef;
import com.shu.priory.listener.IFLYBaseAdListener;

/** Loads a self-rendered ad later on the main looper: a placeholder for a position id, no-fill without one. */
public class IFLYNativeAd {
    private final String posId;
    private final IFLYBaseAdListener<NativeDataRef> listener;

    public IFLYNativeAd(Context context, String posId, IFLYBaseAdListener<NativeDataRef> listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(Placeholder.NO_FILL);
            } else {
                listener.onAdLoaded(new NativeDataRef());
            }
        });
    }
}

// Stand-in for the OPPO mobad SDK (com.oppo.mobad), not the vendor's code: only what this app's callers use.
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.Collections;

/** Loads a native ad later on the main looper: a placeholder for a position id, no-fill without one. */
public class NativeAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String posId;
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.a(new NativeAdError(10001, "no fill: empty position id"));
            } else {
                listener.a(Collections.singletonList(new INativeAdData()));
            }
        });
    }
}

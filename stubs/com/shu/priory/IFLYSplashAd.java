// Stand-in for the iFLY ad SDK (com.shu.priory), not the vendor's code: only what this app's callers use.
package com.shu.priory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.shu.priory.conn.SplashDataRef;
import com.shu.priory.listener.IFLYSplashListener;

/** A splash: shown in the caller's container, over after VIDEO_MS, or skipped by its "×". */
public class IFLYSplashAd {
    private final String posId;
    private final IFLYSplashListener listener;

    public IFLYSplashAd(Context context, String posId, IFLYSplashListener listener) {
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
                listener.onAdLoaded(new SplashDataRef());
            }
        });
    }

    public void showAd(ViewGroup container) {
        final View ad = Placeholder.view(container.getContext(), listener::onAdClick, listener::onAdSkip);
        container.addView(ad);
        listener.onAdExposure();
        Placeholder.postDelayed(() -> {
            if (ad.getParent() != null) {
                listener.onAdTimeOver();
            }
        }, Placeholder.VIDEO_MS);
    }
}

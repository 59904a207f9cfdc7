// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdPlaceholder;

/** A splash: shown in the caller's container, it counts down AdPlaceholder.VIDEO_MS and is dismissed then, or by its "×". */
public class SplashAD extends LiteAbstractAD {
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private View shown;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener);
    }

    public void fetchAdOnly() {
        fetch(null);
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetch(container);
    }

    private void fetch(final ViewGroup container) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(AdPlaceholder.NO_FILL);
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            if (container != null) {
                showAd(container);
            }
        });
    }

    public boolean isValid() {
        return loaded && shown == null;
    }

    public void showAd(ViewGroup container) {
        if (!isValid()) {
            return;
        }
        shown = AdPlaceholder.view(container.getContext(), listener::onADClicked, listener::onADDismissed);
        container.addView(shown);
        listener.onADPresent();
        listener.onADExposure();
        listener.onADTick(AdPlaceholder.VIDEO_MS);
        AdPlaceholder.postDelayed(() -> {
            if (shown.getParent() != null) {
                ((ViewGroup) shown.getParent()).removeView(shown);
                listener.onADDismissed();
            }
        }, AdPlaceholder.VIDEO_MS);
    }
}

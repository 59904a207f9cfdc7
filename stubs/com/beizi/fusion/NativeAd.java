// Stand-in for the Beizi ad SDK (com.beizi.fusion), not the vendor's code: only what this app's callers use.
package com.beizi.fusion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/** A template feed ad: a load answers with the placeholder view; a tap reports a click, its "×" a close. */
public class NativeAd {
    private final Context context;
    private final String adId;
    private final NativeAdListener listener;

    public NativeAd(Context context, String adId, NativeAdListener listener, long timeout, int count) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd(int widthPx, int heightPx) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(Placeholder.NO_FILL);
                return;
            }
            final View[] ad = new View[1];
            ad[0] = Placeholder.view(context, listener::onAdClick, () -> {
                listener.onAdClosed(ad[0]);
                listener.onAdClosed();
            });
            listener.onAdLoaded(ad[0]);
            standin.Exposure.whenShown(ad[0], listener::onAdShown);
        });
    }
}

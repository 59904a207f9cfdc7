package com.torvalia.ptgapi.delegate;

import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.tracking.PtgTrackManager;

/**
 * 插屏广告监听的代理：点击时上报第三方点击监测（clk），再转给媒体。
 */
public class PtgInteractionAdListenerDelegate implements PtgInteractionAd.AdInteractionListener {
    private final AdObject adObject;
    private final PtgInteractionAd.AdInteractionListener listener;

    public PtgInteractionAdListenerDelegate(AdObject adObject, PtgInteractionAd.AdInteractionListener listener) {
        this.adObject = adObject;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        PtgTrackManager.doClk(adObject);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdDismiss() {
        if (listener != null) {
            listener.onAdDismiss();
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}

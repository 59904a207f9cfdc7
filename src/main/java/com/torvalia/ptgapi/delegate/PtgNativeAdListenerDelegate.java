package com.torvalia.ptgapi.delegate;

import android.view.View;

import com.torvalia.adsdk.lib.interf.PtgNativeAd;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.tracking.PtgTrackManager;

/**
 * 自渲染广告监听的代理：点击时上报响应中的第三方点击监测（clk），再转给媒体。
 */
public class PtgNativeAdListenerDelegate implements PtgNativeAd.AdInteractionListener {
    private final AdObject adObject;
    private final PtgNativeAd.AdInteractionListener listener;

    public PtgNativeAdListenerDelegate(AdObject adObject, PtgNativeAd.AdInteractionListener listener) {
        this.adObject = adObject;
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, PtgNativeAd ad) {
        PtgTrackManager.doClk(adObject);
        if (listener != null) {
            listener.onAdClicked(view, ad);
        }
    }

    @Override
    public void onAdShow(PtgNativeAd ad) {
        if (listener != null) {
            listener.onAdShow(ad);
        }
    }
}

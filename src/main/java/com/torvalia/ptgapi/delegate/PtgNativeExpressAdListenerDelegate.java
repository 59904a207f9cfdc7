package com.torvalia.ptgapi.delegate;

import android.view.View;

import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.tracking.PtgTrackManager;

/**
 * 模板广告监听的代理：点击时上报第三方点击监测（clk），再转给媒体；onAdDismiss 只在媒体给的是 AdInteractionListener 时转发。
 */
public class PtgNativeExpressAdListenerDelegate implements PtgNativeExpressAd.AdInteractionListener {
    private final AdObject adObject;
    private final PtgNativeExpressAd.ExpressAdInteractionListener listener;

    public PtgNativeExpressAdListenerDelegate(AdObject adObject, PtgNativeExpressAd.ExpressAdInteractionListener listener) {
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
        if (listener instanceof PtgNativeExpressAd.AdInteractionListener) {
            ((PtgNativeExpressAd.AdInteractionListener) listener).onAdDismiss();
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onRenderFail(AdError adError) {
        if (listener != null) {
            listener.onRenderFail(adError);
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        if (listener != null) {
            listener.onRenderSuccess(view);
        }
    }
}

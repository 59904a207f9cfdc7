/*
 * Relays TT express-interstitial display events to the loader through the TtLoadListener that
 * created it. That listener supplies both the loader and the AdInfo whose click and show URLs are
 * fired.
 */
package com.zenretra.inters.popup;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

final class TtInteractionListener implements TTNativeExpressAd.AdInteractionListener {
    final TtLoadListener loadListener;

    TtInteractionListener(TtLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public final void onAdClicked(View view, int type) {
        if (this.loadListener.loader.listener != null) {
            this.loadListener.loader.listener.onAdShow();
        }
        InterstitialAdLoader.reportUrls(this.loadListener.adInfo.clickUrls);
    }

    /**
     * destroy() releases ttAd before the listener's onAdClick runs.
     */
    @Override
    public final void onAdDismiss() {
        this.loadListener.loader.destroy();
        if (this.loadListener.loader.listener != null) {
            this.loadListener.loader.listener.onAdClick();
        }
    }

    @Override
    public final void onAdShow(View view, int type) {
        if (this.loadListener.loader.listener != null) {
            this.loadListener.loader.listener.onAdSkip();
            this.loadListener.loader.listener.onAdClose();
        }
        InterstitialAdLoader.reportUrls(this.loadListener.adInfo.showUrls);
    }

    /**
     * Render failures go through onLoadError like load failures, as "tt render fail=code&&msg";
     * for example, code 5 and message X give "tt render fail=5&&X".
     */
    @Override
    public final void onRenderFail(View view, String msg, int code) {
        this.loadListener.loader.onLoadError(this.loadListener.adInfo, "tt render fail=" + code + "&&" + msg);
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height) {
    }
}

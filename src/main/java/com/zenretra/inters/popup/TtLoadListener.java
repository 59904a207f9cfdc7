/*
 * Handles the result of the TT express-interstitial load. Success or failure is recorded in the
 * loader the same way as for the other networks. The first returned ad then replaces any held
 * ttAd, is rendered, and gets a TtInteractionListener for its display events.
 */
package com.zenretra.inters.popup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zenretra.core.model.AdInfo;

import java.util.List;

final class TtLoadListener implements TTAdNative.NativeExpressAdListener {
    final InterstitialAdLoader loader;
    final AdInfo adInfo;

    TtLoadListener(InterstitialAdLoader loader, AdInfo adInfo) {
        this.loader = loader;
        this.adInfo = adInfo;
    }

    @Override
    public final void onError(int code, String errorMsg) {
        this.loader.onLoadError(this.adInfo, "tt=" + code + " errorMsg:" + errorMsg);
    }

    @Override
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Success is recorded when ads arrive, before rendering, so a later render failure reaches
        // the loader only through TtInteractionListener. A null or empty list reports "Request
        // error 7017".
        if (list != null && list.size() != 0) {
            InterstitialAdLoader.reportUrls(this.adInfo.loadUrls);
            InterstitialAdLoader.reportUrls(this.adInfo.fillUrls);
            if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
                this.loader.adReady = true;
                if (this.loader.listener != null) {
                    this.loader.listener.onAdComplete();
                }
            }
            else {
                if (this.adInfo.hasBackup()) {
                    this.loader.primaryResult = 1;
                }
                else {
                    this.loader.backupResult = 1;
                }
                this.loader.handler.sendEmptyMessage(309);
            }

            // The previous TT ad is destroyed first so the loader holds only the new one.
            if (this.loader.ttAd != null) {
                this.loader.ttAd.destroy();
                this.loader.ttAd = null;
            }
            this.loader.ttAd = list.get(0);
            this.loader.ttAd.render();
            this.loader.ttAd.setExpressInteractionListener(new TtInteractionListener(this));
            return;
        }

        this.loader.onLoadError(this.adInfo, "Request error 7017");
    }
}

/*
 * Receives the outcome of the KS load started by loadKsAd and turns it into the same result state
 * the other networks use. Each outcome first clears ksLoading so a later loadKsAd can request
 * again. On success the first returned ad is kept in loader.ksAd.
 */
package com.zenretra.inters.popup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.zenretra.core.model.AdInfo;

import java.util.List;

final class KsLoadListener implements KsLoadManager.InterstitialAdListener {
    final InterstitialAdLoader loader;
    final AdInfo adInfo;

    KsLoadListener(InterstitialAdLoader loader, AdInfo adInfo) {
        this.loader = loader;
        this.adInfo = adInfo;
    }

    @Override
    public final void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
        this.loader.ksLoading = false;
        // A null or empty list reports "ks load error 7020" and a null first element reports "ks
        // load error 7019"; ads after the first are ignored.
        if (list != null && list.size() > 0) {
            this.loader.ksAd = list.get(0);
            if (this.loader.ksAd != null) {
                InterstitialAdLoader.reportUrls(this.adInfo.loadUrls);
                InterstitialAdLoader.reportUrls(this.adInfo.fillUrls);
                // NOFILL.value ads report to the listener directly. Otherwise the AdInfo that owns
                // a backup is the primary candidate, and message 309 lets the handler choose the
                // winner.
                if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
                    this.loader.adReady = true;
                    if (this.loader.listener != null) {
                        this.loader.listener.onAdComplete();
                        return;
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
            }
            else {
                this.loader.onLoadError(this.adInfo, "ks load error 7019");
            }
        }
        else {
            this.loader.onLoadError(this.adInfo, "ks load error 7020");
        }
    }

    @Override
    public final void onError(int code, String msg) {
        this.loader.ksLoading = false;
        this.loader.onLoadError(this.adInfo, code + "&&" + msg);
    }

    @Override
    public final void onRequestResult(int count) {
    }
}
